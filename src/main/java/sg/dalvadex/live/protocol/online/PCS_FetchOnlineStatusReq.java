/*
 * Request for the online status of a set of peers. marshall writes a 4-byte sequence id, then the
 * peer uid list, then a string-to-string extras map, and unmarshall reads them back in that same
 * order. size adds up the same fields, so a buffer can be sized before writing. A buffer that runs
 * short while reading is reported as InvalidProtocolData.
 */
package sg.dalvadex.live.protocol.online;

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

public class PCS_FetchOnlineStatusReq implements IProtocol {
    public static int URI = 0x1A081D;

    public int seqId;
    public List<Long> peerUids = new ArrayList<Long>();
    public Map<String, String> ext = new HashMap<String, String>();

    @Override
    public final ByteBuffer marshall(ByteBuffer paramByteBuffer) {
        paramByteBuffer.putInt(seqId);
        ProtoCodec.writeList(paramByteBuffer, peerUids, java.lang.Long.class);
        ProtoCodec.writeMap(paramByteBuffer, ext, java.lang.String.class);
        return paramByteBuffer;
    }

    @Override
    public final int seq() {
        return seqId;
    }

    @Override
    public final void setSeq(int seq) {
        this.seqId = seq;
    }

    @Override
    public final int size() {
        int n = 0;
        // Four bytes for the seqId int, which marshall writes first.
        n += 4;
        n += ProtoCodec.sizeOfList(peerUids);
        n += ProtoCodec.sizeOfMap(ext);
        return n;
    }

    @Override
    @SneakyThrows
    public final void unmarshall(ByteBuffer paramByteBuffer) {
        try {
            seqId = paramByteBuffer.getInt();
            // Decodes into the existing peerUids and ext instances without reassigning the fields,
            // so the collections created at construction are the ones filled.
            ProtoCodec.readList(paramByteBuffer, peerUids, java.lang.Long.class);
            ProtoCodec.readMap(paramByteBuffer, ext, java.lang.String.class, java.lang.String.class);
        } catch (BufferUnderflowException e) {
            // @SneakyThrows lets this propagate although unmarshall declares no throws clause.
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final int uri() {
        return URI;
    }

}
