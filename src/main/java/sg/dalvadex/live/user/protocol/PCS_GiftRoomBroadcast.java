/*
 * Broadcast (URI 277484) pushed to a room, carrying a map from integer keys to strings and a uid.
 * Unlike the request and reply classes here, the map comes first and uid last. There is no
 * sequence number: seq always returns 0 and setSeq does nothing. The static type values 1 to 5 are
 * set in the static block at the end of the class.
 */
package sg.dalvadex.live.user.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.CrashReportCallbacks;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GiftRoomBroadcast
implements IProtocol {
    public static final int URI = 277484;
    /**
     * Public static but not final, so any code can reassign them. Their values come from the
     * static initializer below.
     */
    public static int BROADCAST_TYPE_LIANMAI_FRAME;
    public static int UserExtraInfoChange_MicViewBorderChange_New;
    public static int UserExtraInfoChange_MultiLiveBorderChange;
    public static int UserExtraInfoChange_MultiLiveMicRingChange;
    public static int UserExtraInfoChange_MultiLiveMicFrameChange;
    public HashMap<Integer, String> data = new HashMap();
    public int uid;

    @Override
    public final ByteBuffer marshall(ByteBuffer byteBuffer) {
        ProtoCodec.writeMap(byteBuffer, this.data, String.class);
        byteBuffer.putInt(this.uid);
        return byteBuffer;
    }

    @Override
    public final int seq() {
        return 0;
    }

    /**
     * The body is empty because a broadcast keeps no seqId, so a sequence number passed in is
     * dropped.
     */
    @Override
    public final void setSeq(int n) {
    }

    @Override
    public final int size() {
        // 4 bytes for the trailing uid plus the map's encoded size.
        return 4 + ProtoCodec.mapSize(this.data);
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("PCS_GiftRoomBroadcast{data=");
        stringBuilder.append(this.data);
        stringBuilder.append(",uid=");
        return CrashReportCallbacks.appendAndJoin(stringBuilder, this.uid, "}");
    }

    @Override
    @SneakyThrows
    public final void unmarshall(ByteBuffer byteBuffer) {
        try {
            // The map is read before uid, matching marshall. Reversing either order would misread
            // both fields.
            ProtoCodec.readMap(byteBuffer, this.data, Integer.class, String.class);
            this.uid = byteBuffer.getInt();
            return;
        }
        catch (BufferUnderflowException bufferUnderflowException) {
            throw new InvalidProtocolData(bufferUnderflowException);
        }
    }

    @Override
    public final int uri() {
        return 277484;
    }

    static {
        BROADCAST_TYPE_LIANMAI_FRAME = 1;
        UserExtraInfoChange_MicViewBorderChange_New = 2;
        UserExtraInfoChange_MultiLiveBorderChange = 3;
        UserExtraInfoChange_MultiLiveMicRingChange = 4;
        UserExtraInfoChange_MultiLiveMicFrameChange = 5;
    }
}
