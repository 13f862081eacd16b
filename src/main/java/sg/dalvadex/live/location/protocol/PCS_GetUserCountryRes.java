/*
 * Reply carrying the country code for each requested uid, encodable and decodable. Fields go
 * seqId, resCode, then a uid-to-string map; size starts at 8 for the two ints. A truncated buffer
 * during decoding surfaces as InvalidProtocolData, thrown unchecked through @SneakyThrows.
 */
package sg.dalvadex.live.location.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

/**
 *
 * 根据uids获取用户国家代码
 */
public class PCS_GetUserCountryRes implements IProtocol {
    public int seqId;
    public int resCode;
    /**
     * Keyed by uid; unmarshall fills it through ProtoCodec with Integer keys and String values.
     */
    public Map<Integer,String> userCountrys = new HashMap<>();

    /**
     * Mutable static like the request's URI; uri() returns whatever it holds at call time.
     */
    public static int URI = 0x000BB51D;

    @Override
    public final int uri() {
        return URI;
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer byteBuffer) {
        byteBuffer.putInt(this.seqId);
        byteBuffer.putInt(this.resCode);
        ProtoCodec.writeMap(byteBuffer,userCountrys,String.class);
        return byteBuffer;
    }

    @SneakyThrows
    @Override
    public final void unmarshall(ByteBuffer byteBuffer) {
        try {
            seqId = byteBuffer.getInt();
            resCode = byteBuffer.getInt();
            ProtoCodec.readMap(byteBuffer,userCountrys,Integer.class,String.class);
        } catch (BufferUnderflowException ex) {
            throw new InvalidProtocolData(ex);
        }

    }

    @Override
    public final int size() {
        // 8 covers seqId and resCode; the map adds its own encoded length.
        int s = 8;
        s += ProtoCodec.sizeOfMap(userCountrys);
        return s;
    }

    @Override
    public final int seq() {
        return seqId;
    }

    @Override
    public final void setSeq(int seq) {
        this.seqId = seq;
    }

    public final String toString() {
        return "PCS_GetUserCountryRes{" +
                "seqId=" + seqId +
                ", resCode=" + resCode +
                ", userCountrys=" + userCountrys +
                '}';
    }
}
