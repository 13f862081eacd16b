/*
 * Holds a room system message made of a sequence id, a type, text, a picture URL and an extra info
 * string. It is encoded as two ints followed by three strings that ProtoCodec writes and reads in
 * content, pic_url, ext_info order. The class also gathers the string keys and int codes that go
 * with these messages.
 */
package sg.dalvadex.live.protocol.live;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_RoomSystemMsgNotify implements IProtocol {
    /**
     * The show-type codes run from 1 (NO_USER) through 4 (BIG_USER). They are plain ints and
     * separate from the SHOW_TYPE key string.
     */
    public static final int BIG_USER_ENTER_SHOW_TYPE = 4;
    public static final String FOLLOWER_NICKNAME = "follower_nickname";
    public static final String JSON_KEY_AVATAR = "follower_avatar";
    public static final String JSON_KEY_AVATAR_TYPE = "head_type";
    public static final String JSON_KEY_AVATAR_WIDTH = "avatar_width";
    public static final String JSON_KEY_ENTER_TEXT_COLOR = "entry_text_color";
    public static final String JSON_KEY_FAMILY_LEVEL = "familyLevel";
    public static final String JSON_KEY_FAMILY_NAME = "family_name";
    public static final String JSON_KEY_FAMILY_SUB_LEVEL = "familySubLevel";
    public static final String JSON_KEY_FROM_UID = "from_uid";
    public static final String JSON_KEY_IS_VIP = "is_nvip";
    public static final String JSON_KEY_MODEL_CODE = "model_code";
    public static final String JSON_KEY_MP4 = "mp4_url";
    public static final String JSON_KEY_MP4_NEW = "mp4_url_new";
    public static final String JSON_KEY_MP4_REVERT_URL = "mp4_revert_url";
    public static final String JSON_KEY_NEW_BANNER = "new_banner";
    public static final String JSON_KEY_NEW_BANNER_URL = "new_banner_url";
    public static final String JSON_KEY_NICK_COLOR = "nick_color";
    public static final String JSON_KEY_SVGA = "svga_url";
    public static final String JSON_KEY_WEALTH_LEVEL = "wealth_level";
    /**
     * The new-banner value is the string "1", not an int, so it must be matched as text.
     */
    public static final String JSON_VALUE_NEW_BANNER = "1";
    public static final String KEY_EXTRA = "extra";
    public static final String KEY_ICON = "icon";
    public static final String KEY_MSG = "msg";
    public static final String KEY_TYPE = "type";
    public static final int MEDIUM_USER_ENTER_SHOW_TYPE = 3;
    public static final int NO_USER_ENTER_SHOW_TYPE = 1;
    public static final String SHOW_TYPE = "show_type";
    public static final int SMALL_USER_ENTER_SHOW_TYPE = 2;
    public static final String TAG = "PCS_RoomSystemMsgNotify";
    public static final int TYPE_DYNAMIC_ENTER = 1;
    /**
     * The three local message types are negative, -1 to -3, which keeps them distinct from
     * TYPE_DYNAMIC_ENTER, which is 1.
     */
    public static final int TYPE_LOCAL_MSG_SUPER_BIU_TYPE_ACCEPT = -2;
    public static final int TYPE_LOCAL_MSG_SUPER_BIU_TYPE_READ = -1;
    public static final int TYPE_LOCAL_VISITOR_ENTER_EFFECT_SHOW = -3;
    public static final int URI = 2331785;
    /**
     * Avatar type values are 1 for a user and 2 for a family.
     */
    public static final int VALUE_AVATAR_TYPE_FAMILY = 2;
    public static final int VALUE_AVATAR_TYPE_USER = 1;
    public String content;
    public String ext_info;
    public int msg_type;
    public String pic_url;
    public int seqId;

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
        // The two ints come first, then the three strings. unmarshall reads them back in this same
        // order, so reordering either side breaks decoding of the other.
        out.putInt(this.seqId);
        out.putInt(this.msg_type);
        ProtoCodec.b(out, this.content);
        ProtoCodec.b(out, this.pic_url);
        ProtoCodec.b(out, this.ext_info);
        return out;
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final int size() {
        // The constant 8 covers the two ints, seqId and msg_type. Each string's share comes from
        // ProtoCodec, so the total changes with the string contents.
        return ProtoCodec.z(this.ext_info) + ProtoCodec.z(this.pic_url) + ProtoCodec.z(this.content) + 8;
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final void unmarshall(ByteBuffer in) {
        // Every field is required because there are no remaining-byte checks. A
        // BufferUnderflowException from any read is rethrown as InvalidProtocolData, and the
        // fields read before the failure stay set.
        try {
            this.seqId = in.getInt();
            this.msg_type = in.getInt();
            this.content = ProtoCodec.l(in);
            this.pic_url = ProtoCodec.l(in);
            this.ext_info = ProtoCodec.l(in);
        } catch (BufferUnderflowException ex) {
            throw new InvalidProtocolData(ex);
        }
    }

    @Override
    public final String toString() {
        // String fields are wrapped in single quotes, and a null field prints as null.
        return "PCS_RoomSystemMsgNotify{seqId=" + this.seqId + ", msg_type=" + this.msg_type + ", content='" + this.content + "', pic_url='" + this.pic_url + "', ext_info='" + this.ext_info + "'}";
    }
}
