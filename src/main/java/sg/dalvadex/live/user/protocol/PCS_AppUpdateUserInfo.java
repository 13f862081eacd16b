/*
 * Carries a request to update a user's profile for an app. The message holds three ints (appId,
 * uid, seqId) followed by two string maps: uinfos for the fields to change, and ext for extra keys
 * such as the mood, comment-permission and cypt_ entries named by the constants. marshall and
 * unmarshall use the same field order. size must stay equal to the bytes marshall writes, so the
 * buffer can be sized before writing. URI 518173 identifies the message, and seq and setSeq expose
 * seqId.
 */
package sg.dalvadex.live.user.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.StringBuilderHelper2;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_AppUpdateUserInfo
implements IProtocol {
    public static final String EXT_KEY_MOOD = "mood_status";
    public static final String KEY_COMMENT_PERMISSION = "comment_permissions";
    /**
     * Codes 0 to 4 under the names ALL, FOLLOWERS, FANS, FOLLOWERS_FANS and OFF. Both maps hold
     * String values, so a code stored in either of them goes in as text.
     */
    public static final int COMMENT_PERMISSION_ALL = 0;
    public static final int COMMENT_PERMISSION_FOLLOWERS = 1;
    public static final int COMMENT_PERMISSION_FANS = 2;
    public static final int COMMENT_PERMISSION_FOLLOWERS_FANS = 3;
    public static final int COMMENT_PERMISSION_OFF = 4;
    public static final String EXT_KEY_CYPT_AVATAR = "cypt_avatar";
    public static final String EXT_KEY_CYPT_NICK = "cypt_nick";
    public static final String EXT_KEY_CYPT_GENDER = "cypt_gender";
    public HashMap<String, String> uinfos = new HashMap();
    /**
     * Declared as a raw Map, so the compiler does not check that its entries are strings, yet
     * marshall and unmarshall handle its keys and values as String.
     */
    public Map ext = new HashMap<String, String>();
    public static final int URI = 518173;
    public int appId;
    public int uid;
    public int seqId;

    @Override
    public final ByteBuffer marshall(ByteBuffer byteBuffer) {
        byteBuffer.putInt(this.appId);
        byteBuffer.putInt(this.uid);
        byteBuffer.putInt(this.seqId);
        ProtoCodec.writeMap(byteBuffer, this.uinfos, String.class);
        ProtoCodec.writeMap(byteBuffer, this.ext, String.class);
        return byteBuffer;
    }

    @Override
    public final int seq() {
        return this.seqId;
    }

    @Override
    public final void setSeq(int n) {
        this.seqId = n;
    }

    @Override
    public final int size() {
        // The fixed part is 12 bytes for the three ints. The two map sizes come from
        // ProtoCodec.mapSize and must match what writeMap emits, or the buffer will be sized
        // wrongly.
        return 12 + ProtoCodec.mapSize(this.uinfos) + ProtoCodec.mapSize(this.ext);
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("PCS_AppUpdateUserInfo{appId=");
        stringBuilder.append(this.appId);
        stringBuilder.append(", uid=");
        stringBuilder.append(this.uid);
        stringBuilder.append(", seqId=");
        stringBuilder.append(this.seqId);
        stringBuilder.append(", uinfos=");
        stringBuilder.append(this.uinfos);
        stringBuilder.append(", ext=");
        return StringBuilderHelper2.buildString(stringBuilder, this.ext, '}');
    }

    @Override
    @SneakyThrows
    public final void unmarshall(ByteBuffer byteBuffer) {
        try {
            this.appId = byteBuffer.getInt();
            this.uid = byteBuffer.getInt();
            this.seqId = byteBuffer.getInt();
            ProtoCodec.readMap(byteBuffer, this.uinfos, String.class, String.class);
            // ext is read only when bytes remain after uinfos. A payload that ends right after
            // uinfos still decodes, and ext keeps whatever it already held.
            if (byteBuffer.hasRemaining()) {
                ProtoCodec.readMap(byteBuffer, this.ext, String.class, String.class);
                return;
            }
            return;
        }
        catch (BufferUnderflowException bufferUnderflowException) {
            throw new InvalidProtocolData(bufferUnderflowException);
        }
    }

    @Override
    public final int uri() {
        return 518173;
    }
}
