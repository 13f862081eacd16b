/*
 * Encodes a room text-chat message made of six fixed ints, the content string, a string-to-string
 * map of extra attributes and a trailing owner int. On decode, several map entries are copied into
 * typed fields: bean grade, jump URL, label tags, target uid, gift count and gift type. The
 * decoder looks these keys up by literal string rather than through the KEY_ constants, so
 * changing a constant's value does not change what is read.
 */
package sg.dalvadex.live.protocol.live;

import android.text.TextUtils;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;

import sg.cymeza.voicechat.NumberParser;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_TextChatReq implements IProtocol {
    public static final String KEY_AVATAR_DECK = "a";
    public static final String KEY_BAN_OP_TYPE = "op_type";
    public static final String KEY_BAN_TYPE = "ban_type";
    public static final String KEY_BEAN_GEADE = "beanGrade";
    public static final String KEY_CARD_RAW = "ca";
    public static final String KEY_FANS_LABEL_LEVEL = "fLevel";
    public static final String KEY_FANS_LABEL_TAG = "fTag";
    public static final String KEY_FANS_LABEL_TEXT = "fText";
    public static final String KEY_GALA_LABEL_TAG = "acLabelTag";
    public static final String KEY_GIFT_NAME = "gn";
    public static final String KEY_GIFT_URL = "gu";
    public static final String KEY_GIFT_VALUE_COUNT = "ct";
    public static final String KEY_GIFT_VALUE_TYPE = "t";
    public static final String KEY_GIFT_VALUE_UID = "tu";
    public static final String KEY_HIT_FOLD = "hit_fold";
    public static final String KEY_IS_SCENE_MERGE = "is_scene_merge";
    public static final String KEY_IS_VERIFIED = "is_rv";
    public static final String KEY_JUMP_URL = "url";
    public static final String KEY_LABEL_TAG = "labelTag";
    public static final String KEY_LOSS_USER = "preloss_level";
    public static final String KEY_MEDAL_RAW = "l";
    public static final String KEY_MEMBER_LABEL_TAG = "fMember";
    public static final String KEY_ROOM_LABEL_TAG = "roomLabelTag";
    public static final String KEY_WEALTH = "wh";
    public static final String KEY_WEALTH_LEVEL = "wl";
    public static final String KEY_WEALTH_LEVEL_COLOR_END = "wle";
    public static final String KEY_WEALTH_LEVEL_COLOR_START = "wls";
    public static final String KEY_WEALTH_VALUE = "wv";
    public static final String OTHER_KEY_SYS_MSG_COLOR = "color";
    public static final String ROULETTE_REWARDS_TYPE = "type";
    public static final String SOURCE = "src";
    public static final int URI = 2060425;
    public String galaLabelTag;
    public int giftValueCount;
    public int giftValueType;
    public String labelTag;
    public int owner;
    public String roomLabelTag;
    public int seqId;
    public String url;
    /**
     * Counters default to 0 and toUid to -1. These are the values callers see when the matching
     * data is absent from the payload.
     */
    public int uid = 0;
    public int level = 0;
    public int timestamp = 0;
    public int beanGrade = 0;
    public int flag = 0;
    public String content;
    /**
     * The map is created empty and handed to ProtoCodec during unmarshall rather than replaced.
     * marshall sends whatever entries it holds at that moment.
     */
    public HashMap<String, String> others = new HashMap<>();
    public int contribution = 0;
    public int toUid = -1;

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final int uri() {
        return URI;
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final int seq() {
        return this.seqId;
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final void setSeq(int seq) {
        this.seqId = seq;
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.seqId);
        out.putInt(this.uid);
        out.putInt(this.level);
        out.putInt(this.contribution);
        out.putInt(this.timestamp);
        out.putInt(this.flag);
        ProtoCodec.b(out, this.content);
        ProtoCodec.a(out, this.others, String.class);
        out.putInt(this.owner);
        return out;
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final int size() {
        // The 28 bytes are seven ints: seqId, uid, level, contribution, timestamp, flag and owner.
        // content and others add their ProtoCodec sizes.
        return ProtoCodec.x(this.others) + ProtoCodec.z(this.content) + 28;
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final void unmarshall(ByteBuffer in) {
        try {
            this.seqId = in.getInt();
            this.uid = in.getInt();
            this.level = in.getInt();
            this.contribution = in.getInt();
            this.timestamp = in.getInt();
            this.flag = in.getInt();
            this.content = ProtoCodec.l(in);
            // The map and everything after it are optional. If no bytes remain after content,
            // others stays as it was and the derived fields keep their defaults.
            if (in.remaining() > 0) {
                ProtoCodec.i(in, this.others, String.class, String.class);
                // All derivations share one catch. A failure in any of them silently skips every
                // lookup after it. For example, beanGrade "abc" makes Integer.valueOf throw
                // NumberFormatException, and url, the label tags, toUid and the gift values then
                // stay unset. Errors while reading the map itself fall outside this block.
                try {
                    String gslevelString = this.others.get("beanGrade");
                    // Each lookup skips missing or empty values, so an entry present as "" never
                    // overwrites its field.
                    if (!TextUtils.isEmpty(gslevelString)) {
                        this.beanGrade = Integer.valueOf(gslevelString).intValue();
                    }
                    String url = this.others.get("url");
                    if (!TextUtils.isEmpty(url)) {
                        this.url = url;
                    }
                    String labelTag = this.others.get("labelTag");
                    if (!TextUtils.isEmpty(labelTag)) {
                        this.labelTag = labelTag;
                    }
                    String roomLabelTag = this.others.get("roomLabelTag");
                    if (!TextUtils.isEmpty(roomLabelTag)) {
                        this.roomLabelTag = roomLabelTag;
                    }
                    String galaLabelTag = this.others.get("acLabelTag");
                    if (!TextUtils.isEmpty(galaLabelTag)) {
                        this.galaLabelTag = galaLabelTag;
                    }
                    // toUid and the two gift values go through NumberParser with -1 or
                    // Integer.MIN_VALUE as the first argument. beanGrade, by contrast, uses
                    // Integer.valueOf directly.
                    String toUid = this.others.get("tu");
                    if (!TextUtils.isEmpty(toUid)) {
                        this.toUid = NumberParser.parseIntOr(-1, toUid);
                    }
                    String countStr = this.others.get("ct");
                    if (!TextUtils.isEmpty(countStr)) {
                        this.giftValueCount = NumberParser.parseIntOr(Integer.MIN_VALUE, countStr);
                    }
                    String typeStr = this.others.get("t");
                    if (!TextUtils.isEmpty(typeStr)) {
                        this.giftValueType = NumberParser.parseIntOr(Integer.MIN_VALUE, typeStr);
                    }
                } catch (Exception ignore) {
                }
            }
            // owner is read only if bytes remain after the map. A shorter payload leaves it at its
            // prior value.
            if (in.hasRemaining()) {
                this.owner = in.getInt();
            }
        } catch (BufferUnderflowException ex) {
            throw new InvalidProtocolData(ex);
        }
    }

    @Override
    public final String toString() {
        // seqId is printed unsigned through the mask.
        return "PCS_TextChatReq, seqId:" + (this.seqId & 4294967295L) + "uid:" + this.uid + "level:" + this.level + " timestamp:" + this.timestamp + " flag:" + this.flag + " content:" + this.content + " others:" + this.others.toString();
    }
}
