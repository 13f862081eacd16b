/*
 * Reply (URI 770845) carrying configuration values as a string map. Fields travel as uid, appId,
 * seqId and a two-byte resCode, then infoMap. marshall, unmarshall and size all follow that
 * layout, so a change to one has to be made to the other two. Short buffers during decoding are
 * reported as InvalidProtocolData.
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

public class PCS_GetUserConfigRes
implements IProtocol {
    public Map<String, String> infoMap = new HashMap<String, String>();
    public static final int URI = 770845;
    public int uid;
    public int appId;
    public int seqId;
    /**
     * A short, so it takes 2 bytes on the wire rather than 4 like the other header fields.
     */
    public short resCode;

    @Override
    public final ByteBuffer marshall(ByteBuffer byteBuffer) {
        byteBuffer.putInt(this.uid);
        byteBuffer.putInt(this.appId);
        byteBuffer.putInt(this.seqId);
        byteBuffer.putShort(this.resCode);
        ProtoCodec.writeMap(byteBuffer, this.infoMap, String.class);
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
        // 14 is three ints at 4 bytes each plus 2 bytes for the short resCode.
        return 14 + ProtoCodec.mapSize(this.infoMap);
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("PCS_GetUserConfigRes{uid=");
        stringBuilder.append(this.uid);
        stringBuilder.append(", appId=");
        stringBuilder.append(this.appId);
        stringBuilder.append(", seqId=");
        stringBuilder.append(this.seqId);
        stringBuilder.append(", resCode=");
        // Widened to int so it prints as a number, for example resCode=0.
        stringBuilder.append((int)this.resCode);
        stringBuilder.append(", infoMap=");
        return StringBuilderHelper2.buildString(stringBuilder, this.infoMap, '}');
    }

    @Override
    @SneakyThrows
    public final void unmarshall(ByteBuffer byteBuffer) {
        try {
            this.uid = byteBuffer.getInt();
            this.appId = byteBuffer.getInt();
            this.seqId = byteBuffer.getInt();
            // getShort must mirror putShort in marshall. Reading an int here would shift every
            // later byte of infoMap.
            this.resCode = byteBuffer.getShort();
            ProtoCodec.readMap(byteBuffer, this.infoMap, String.class, String.class);
            return;
        }
        catch (BufferUnderflowException bufferUnderflowException) {
            throw new InvalidProtocolData(bufferUnderflowException);
        }
    }

    @Override
    public final int uri() {
        return 770845;
    }
}
