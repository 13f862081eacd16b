/*
 * Pairs an int type, chosen from the constants declared here, with a string content. The wire form
 * is the type as a 4-byte int followed by the content as ProtoCodec writes strings, and size
 * counts the same parts. unmarshall reads in that order and turns a short buffer into
 * InvalidProtocolData.
 */
package sg.dalvadex.live.user.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.BuilderUtils;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class ImpeachExtraMsg implements Marshallable {
    /**
     * Values for the type field fall in two groups: 1 to 35, with 13, 20 and 26 unused, and 101 to
     * 111. Only the number travels on the wire, so an existing constant's value must not change.
     */
    public static final int GROUP_CHAT_ID = 24;
    public static final int GROUP_CHAT_MEMBER_NUM = 31;
    public static final int GROUP_CHAT_MESSAGE = 28;
    public static final int GROUP_CHAT_MESSAGE_TIME = 29;
    public static final int GROUP_CHAT_MESSAGE_TYPE = 30;
    public static final int GROUP_CHAT_NAME = 25;
    public static final int GROUP_CHAT_NOTICE = 33;
    public static final int GROUP_OWNER_ID = 27;
    public static final int ILLEGA_CHAT_TEXT = 15;
    public static final int PK_ROOM_SID = 23;
    public static final int TYPE_CALL = 6;
    public static final int TYPE_CALL_TYPE = 10;
    public static final int TYPE_CHAT_ID = 9;
    public static final int TYPE_COMMENT_ID = 3;
    public static final int TYPE_DATE_ROOM_ORDER_ID = 32;
    public static final int TYPE_GROUP_ID = 7;
    public static final int TYPE_IMG_MSG_URLS = 103;
    public static final int TYPE_IMG_URL = 4;
    public static final int TYPE_IM_IMPEACH_EXT = 109;
    public static final int TYPE_MATERIAL_SOURCE = 102;
    public static final int TYPE_MATERIAL_TAG = 101;
    public static final int TYPE_MIC_UIDS = 19;
    public static final int TYPE_MSG_ID = 16;
    public static final int TYPE_MSG_SEQ_ID = 104;
    public static final int TYPE_MULTI_MIC_UIDS = 22;
    public static final int TYPE_MULTI_SID = 21;
    public static final int TYPE_NICKNAME = 14;
    public static final int TYPE_PEER_UID = 1;
    public static final int TYPE_PHONE_NUMBER = 11;
    public static final int TYPE_POST_ID = 2;
    public static final int TYPE_PROFILE_PHOTO = 107;
    public static final int TYPE_PROFILE_REAL_MATCH = 108;
    public static final int TYPE_ROOM_ID = 8;
    public static final int TYPE_ROOM_OWNER_UID = 106;
    public static final int TYPE_ROOM_SESSION_ID = 105;
    public static final int TYPE_STICKER_ID = 111;
    public static final int TYPE_STICKER_URL = 110;
    public static final int TYPE_TEXT = 5;
    public static final int TYPE_TIEBA_ID = 34;
    public static final int TYPE_TIEBA_POST_ID = 35;
    public static final int TYPE_TIME = 12;
    public static final int TYPE_VIDEO_THUMB_URL = 18;
    public static final int TYPE_VIDEO_URL = 17;
    /**
     * Text carried for the chosen type; every type is sent as a string.
     */
    public String content;
    public int type;

    public final ByteBuffer marshall(ByteBuffer out) {
        // Field order is the wire format: the type int first, then the content string.
        out.putInt(this.type);
        ProtoCodec.b(out, this.content);
        return out;
    }

    public final void unmarshall(ByteBuffer in) {
        try {
            this.type = in.getInt();
            this.content = ProtoCodec.l(in);
        } catch (BufferUnderflowException e) {
            // A short buffer surfaces as a single protocol error type. sneakyThrow rethrows it
            // without a throws clause, and the throw keyword only satisfies the compiler, since
            // sneakyThrow never returns.
            throw sneakyThrow(new InvalidProtocolData(e));
        }
    }

    public final int size() {
        // The 4 is the type int; ProtoCodec.z gives the content's encoded length, so the total
        // matches what marshall writes.
        return ProtoCodec.z(this.content) + 4;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ImpeachExtraMsg{type=");
        sb.append(this.type);
        sb.append(", content='");
        return BuilderUtils.appendBoth(sb, this.content, "'}");
    }

    // Throws the given exception without requiring it to be declared.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
