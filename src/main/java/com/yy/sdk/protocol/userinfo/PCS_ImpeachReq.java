/*
 * Encodes a report request as four ints (seqId, myUid, type, reason), the remarks string, the
 * extraMsg list of ImpeachExtraMsg items, appId, then the reserve string map and the contents
 * string list. marshall() always writes every field, while unmarshall() reads the last two only if
 * bytes remain. size() must stay in step with marshall() so a caller can allocate the buffer. None
 * of the methods read the public constants; only REASON_ARRAY_FOR_AVATAR is filled, in the static
 * block.
 */
package com.yy.sdk.protocol.userinfo;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_ImpeachReq implements IProtocol {
    /**
     * String codes repeat across groups, since BAN_CHILDREN and MIC_AUDIENCE_REMARK are both "3",
     * so a value alone does not show which group it came from.
     */
    public static final String BAN_CHILDREN = "3";
    public static final String BAN_REASON_ILLEGAL = "2";
    public static final String BAN_REASON_SEXY = "1";
    public static final String FAMILY_GROUP_REMARK = "8";
    public static final String MIC_AUDIENCE_REMARK = "3";
    public static final String MIC_BROADCASTER_REMARK = "1";
    public static final String NORMAL_AUDIENCE_REMARK = "2";
    public static final String NORMAL_BROADCASTER_REMARK = "0";
    public static final String NORMAL_PK_REMARK = "4";
    /**
     * The REASON_ values other than REASON_CUSTOM (0) are distinct powers of two from 1 to 2048,
     * so several can be ORed into one int without overlap: REASON_PORN | REASON_AD gives 9.
     */
    public static final int REASON_ABUSE = 4;
    public static final int REASON_AD = 8;
    /**
     * It gets a single element, 4, in the static block; that equals REASON_ABUSE and
     * REPORT_REASON_ILLEGAL_AVATAR.
     */
    public static final int[] REASON_ARRAY_FOR_AVATAR;
    public static final int REASON_CHEAT = 2;
    public static final int REASON_CUSTOM = 0;
    public static final int REASON_MARK_ADVERTISE = 32;
    public static final int REASON_MARK_CHEAT = 128;
    public static final int REASON_MARK_COURIER = 256;
    public static final int REASON_MARK_HARASS = 64;
    public static final int REASON_MARK_HOUSE_SALES = 1024;
    public static final int REASON_MARK_INSURANCE = 2048;
    public static final int REASON_MARK_TAKEOUT = 512;
    public static final int REASON_POLITICS = 16;
    public static final int REASON_PORN = 1;
    public static final String REMARK_AUDIENCE = "audience";
    public static final String REMARK_DATE_INFO_AUDIO = "4";
    public static final String REMARK_DATE_INFO_OTHER = "1";
    public static final String REMARK_DATE_INFO_PHOTOS = "3";
    public static final String REMARK_DATE_INFO_VIDEO = "2";
    public static final int REPORT_DATE_INFO = 516;
    public static final int REPORT_ILLEGAL_IMG_MSG = 522;
    public static final int REPORT_ILLEGAL_REAL_MATCH_CARD = 520;
    public static final int REPORT_ILLEGAL_SOURCE_SOUND = 523;
    public static final int REPORT_REASON_ABUSEMENT = 128;
    public static final int REPORT_REASON_EYE_MATCH = 602;
    public static final int REPORT_REASON_GROUP_MESSAGE = 514;
    public static final int REPORT_REASON_GROUP_NAME = 513;
    public static final int REPORT_REASON_GROUP_NOTICE = 515;
    /**
     * The only negative code; every other REPORT_REASON_ value is zero or positive.
     */
    public static final int REPORT_REASON_IIB = -1;
    public static final int REPORT_REASON_ILLEGALITY_OR_DISCRIMINATORY = 2;
    public static final int REPORT_REASON_ILLEGAL_AVATAR = 4;
    public static final int REPORT_REASON_ILLEGAL_CHAT = 64;
    public static final int REPORT_REASON_ILLEGAL_COVER = 32;
    public static final int REPORT_REASON_ILLEGAL_NOTICE = 34;
    public static final int REPORT_REASON_ILLEGAL_POST = 517;
    public static final int REPORT_REASON_ILLEGAL_SIGNATURE = 518;
    public static final int REPORT_REASON_ILLEGAL_STREAM = 531;
    public static final int REPORT_REASON_ILLEGAL_TITLE = 33;
    public static final int REPORT_REASON_ILLEGAL_VOICE = 529;
    public static final int REPORT_REASON_ILLEGAL_VOICE_INTRO = 603;
    public static final int REPORT_REASON_ILLEGAL_VULGAR_STREAM = 5;
    public static final int REPORT_REASON_IM_VIDEO_CHAT = 521;
    public static final int REPORT_REASON_INFRINGEMENT = 532;
    public static final int REPORT_REASON_INTELLECTUAL_PROPERTY_INFRINGEMENT = 1024;
    public static final int REPORT_REASON_NICKNAME = 256;
    public static final int REPORT_REASON_NONE = 0;
    public static final int REPORT_REASON_PERSONAL_SAFETY = 512;
    public static final int REPORT_REASON_STICKER = 601;
    public static final int REPORT_REASON_VULGARITY_OR_PORNOGRAPHIC = 1;
    public static final int REPORT_REASON_WEALTH_CAR = 600;
    public static final String RESERVE_SUB_REASONS = "sub_reasons";
    public static final int TYPE_CALL = 4;
    public static final int TYPE_CHAT = 1;
    public static final int TYPE_CONTACT = 2;
    public static final int TYPE_DATE_ROOM = 302;
    public static final int TYPE_FRIEND_REQUEST = 6;
    public static final int TYPE_GROUP = 101;
    public static final int TYPE_GROUP_CHAT = 301;
    public static final int TYPE_ILLEGAL_VIDEO = 10;
    public static final int TYPE_ILLEGAL_VIDEO_BY_PEOPLE = 11;
    public static final int TYPE_IMPEACH_NORMAL_IM = 307;
    public static final int TYPE_KANKAN_COMMENT = 9;
    public static final int TYPE_KANKAN_USER = 8;
    public static final int TYPE_KANKAN_VIDEO = 7;
    public static final int TYPE_REAL_MATCH = 304;
    public static final int TYPE_ROOM = 201;
    public static final int TYPE_SCENE_LIVE = 500;
    public static final int TYPE_SCENE_PROFILE = 502;
    public static final int TYPE_SCENE_TIEBA = 501;
    public static final int TYPE_SNS = 3;
    public static final int TYPE_TIEBA = 303;
    public static final int TYPE_VIDEO_CHAT = 305;
    public static final int TYPE_WEALTH = 306;
    public static final int TYPE_ZHEN_XIN_HUA = 5;
    /**
     * Must match the literal returned by uri().
     */
    public static final int URI = 694813;
    /**
     * Byte-typed codes, unlike the int and String groups above; the video set uses 0 to 4 and the
     * comment set 0 to 5, with the same numbers in both, so a value means something only within
     * its own set.
     */
    public static final byte VIDEO_COMMENT_REASON_EROTIC_OR_VULGAR = 1;
    public static final byte VIDEO_COMMENT_REASON_EXTORTION = 5;
    public static final byte VIDEO_COMMENT_REASON_FRAUD_OR_SPAM = 3;
    public static final byte VIDEO_COMMENT_REASON_PERSONAL_ATTACK = 4;
    public static final byte VIDEO_COMMENT_REASON_POLITICAL_SPEECH = 2;
    public static final byte VIDEO_COMMENT_REPORT_REASON_OTHER = 0;
    public static final byte VIDEO_REASON_EROTIC_OR_VIOLENCE = 1;
    public static final byte VIDEO_REASON_FRAUD_OR_SPAM = 3;
    public static final byte VIDEO_REASON_PERSONAL_ATTACK = 4;
    public static final byte VIDEO_REASON_POLITICAL_SPEECH = 2;
    public static final byte VIDEO_REPORT_REASON_OTHER = 0;
    public static final int VOICE_ROOM_1V1 = 202;
    public int appId;
    /**
     * The lists and map start empty, so a request with no extras still marshalls; remarks has no
     * default and stays null until set.
     */
    public List<ImpeachExtraMsg> extraMsg = new ArrayList();
    public List<String> contents = new ArrayList();
    public int myUid;
    public int reason;
    public String remarks;
    public Map<String, String> reserve = new HashMap();
    public int seqId;
    public int type;

    @Override
    public final int uri() {
        return 694813;
    }

    @Override
    public final void setSeq(int seqId) {
        this.seqId = seqId;
    }

    @Override
    public final int seq() {
        return this.seqId;
    }

    @Override
    public final int size() {
        // 20 is five putInt fields (seqId, myUid, type, reason, appId) at 4 bytes each; the
        // string, both lists and the map add their ProtoCodec-measured lengths.
        return ProtoCodec.calcCollectionSize(this.contents) + ProtoCodec.calcMapSize(this.reserve) + ProtoCodec.calcCollectionSize(this.extraMsg) + ProtoCodec.calcStringSize(this.remarks) + 20;
    }

    @Override
    public final String toString() {
        // Only myUid is masked to unsigned; seqId, type and reason print signed, and extraMsg
        // appears both as a count and in full.
        return new StringBuilder().append("PCS_ImpeachReq seqId=").append(this.seqId).append(" myUid=").append(this.myUid & 4294967295L).append(" type=").append(this.type).append(" reason=").append(this.reason).append(" remarks=").append(this.remarks).append(" extraMsg size= ").append(this.extraMsg.size()).append(" extraMsg=").append(this.extraMsg).append(" reserve=").append(this.reserve).append(" contents=").append(this.contents).toString();
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer result) {
        // The wire layout puts appId after extraMsg rather than with the other ints, and
        // unmarshall reads in exactly this order.
        result.putInt(this.seqId);
        result.putInt(this.myUid);
        result.putInt(this.type);
        result.putInt(this.reason);
        ProtoCodec.marshallString(result, this.remarks);
        ProtoCodec.marshallCollection(result, this.extraMsg, ImpeachExtraMsg.class);
        result.putInt(this.appId);
        ProtoCodec.marshallMap(result, this.reserve, String.class);
        ProtoCodec.marshallCollection(result, this.contents, String.class);
        return result;
    }

    @Override
    public final void unmarshall(ByteBuffer in) {
        try {
            try {
                this.seqId = in.getInt();
                this.myUid = in.getInt();
                this.type = in.getInt();
                this.reason = in.getInt();
                // remarks comes first among the variable-length fields because marshall writes it
                // right after the four ints.
                this.remarks = ProtoCodec.unmarshallString(in);
                ProtoCodec.unmarshallCollection(in, this.extraMsg, ImpeachExtraMsg.class);
                this.appId = in.getInt();
                // A buffer ending right after appId is accepted, with reserve and contents left as
                // they were (empty on a new object); a BufferUnderflowException while reading a
                // partial map becomes InvalidProtocolData.
                if (in.hasRemaining()) {
                    ProtoCodec.unmarshallMap(in, this.reserve, String.class, String.class);
                }
                // Checked on its own, so a message that carries reserve but not contents still
                // decodes.
                if (in.hasRemaining()) {
                    ProtoCodec.unmarshallCollection(in, this.contents, String.class);
                }
            } catch (BufferUnderflowException e) {
                throw new InvalidProtocolData(e);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Runs once at class initialisation and builds the one-element array holding 4.
        int[] avatarReasons = new int[1];
        avatarReasons[0] = 4;
        REASON_ARRAY_FOR_AVATAR = avatarReasons;
    }
}
