/*
 * Request for the country codes of a list of uids, which can be both encoded and decoded. The
 * layout is seqId, the uid list, then a string-to-string ext map, and size adds their encoded
 * sizes in the same order. Decoding turns a short buffer into InvalidProtocolData, which
 * @SneakyThrows lets escape without a throws clause.
 */
package sg.dalvadex.live.location.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

/**
 *
 *  根据uids获取用户国家代码
 */
public class PCS_GetUserCountryReq implements IProtocol {
    public int seqId;
    public List<Integer> uids = new ArrayList<>();
    public Map<String,String> ext = new HashMap();

    /**
     * Non-final static, so it can be reassigned at runtime; uri() reads it on every call.
     */
    public static int URI = 0x000BB41D;

    @Override
    public final int uri() {
        return URI;
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer byteBuffer) {
        byteBuffer.putInt(this.seqId);
        ProtoCodec.writeList(byteBuffer, this.uids, Integer.class);
        ProtoCodec.writeMap( byteBuffer, this.ext, String.class);
        return byteBuffer;
    }

    @SneakyThrows
    @Override
    public final void unmarshall(ByteBuffer byteBuffer) {
        try {
            seqId = byteBuffer.getInt();
            ProtoCodec.readList(byteBuffer,uids,Integer.class);
            ProtoCodec.readMap( byteBuffer,ext,String.class,String.class);

        } catch (BufferUnderflowException ex) {
            // A BufferUnderflowException from any of the three reads lands here, so callers see
            // one error type for truncated input.
            throw new InvalidProtocolData(ex);
        }
    }

    @Override
    public final int size() {
        int s = 4;
        s += ProtoCodec.sizeOfList(uids);
        s += ProtoCodec.sizeOfMap(ext);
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
        return "PCS_GetUserCountryReq{" +
                "seqId=" + seqId +
                ", uids=" + uids +
                ", ext=" + ext +
                '}';
    }


}
