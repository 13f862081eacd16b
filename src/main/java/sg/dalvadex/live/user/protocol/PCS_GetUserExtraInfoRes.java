/*
 * Reply (URI 44015) to PCS_GetUserExtraInfoReq, carrying seqId, a resCode and a map from integer
 * type to string value. It has no appId or uid, so its fixed part is only 8 bytes. Both directions
 * use the order seqId, resCode, map.
 */
package sg.dalvadex.live.user.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GetUserExtraInfoRes
implements IProtocol {
    /**
     * Has the value 5, the same as
     * PCS_GiftRoomBroadcast.UserExtraInfoChange_MultiLiveMicFrameChange.
     */
    public static final int KEY_MIC_FRAME = 5;
    /**
     * unmarshall reads keys as Integer and values as String. marshall passes only String.class,
     * the value type, to writeMap.
     */
    public HashMap<Integer, String> resultlist = new HashMap();
    public static final int URI = 44015;
    public int seqId;
    public int resCode;

    @Override
    public final ByteBuffer marshall(ByteBuffer byteBuffer) {
        byteBuffer.putInt(this.seqId);
        byteBuffer.putInt(this.resCode);
        ProtoCodec.writeMap(byteBuffer, this.resultlist, String.class);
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
        // 8 is seqId plus resCode at 4 bytes each, before the map.
        return 8 + ProtoCodec.mapSize(this.resultlist);
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("PCS_GetUserExtraInfoRes{seqId=");
        stringBuilder.append(this.seqId);
        stringBuilder.append(",resCode=");
        stringBuilder.append(this.resCode);
        stringBuilder.append(",resultlist=");
        // Uses HashMap.toString, so entries print as {key=value, ...} in hash order rather than
        // insertion order.
        stringBuilder.append(this.resultlist);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }

    @Override
    @SneakyThrows
    public final void unmarshall(ByteBuffer byteBuffer) {
        try {
            this.seqId = byteBuffer.getInt();
            this.resCode = byteBuffer.getInt();
            ProtoCodec.readMap(byteBuffer, this.resultlist, Integer.class, String.class);
            return;
        }
        catch (BufferUnderflowException bufferUnderflowException) {
            throw new InvalidProtocolData(bufferUnderflowException);
        }
    }

    @Override
    public final int uri() {
        return 44015;
    }
}
