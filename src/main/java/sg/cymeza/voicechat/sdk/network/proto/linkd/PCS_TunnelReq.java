package sg.cymeza.voicechat.sdk.network.proto.linkd;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;

/**
 * A request wrapped in a tunnel (partial) packet; the answer comes back as PCS_TunnelPacket
 * fragments. Wire order: seqID, fragSize, payload (int length + bytes), so the part up to the
 * payload's end is payload.length + 9 bytes; then extraMap (short keys, string values), traceId,
 * spanId, baggages, flags.
 */
public class PCS_TunnelReq implements IProtocol {
    public static final int URI = 0x10E17;

    /** Partial extra key of the zstd version; the sender strips it before the request goes out. */
    public static final short PARTIAL_EXTRA_KEY_ZSTD_VER = 1;

    public int seqID;
    public byte fragSize;
    public byte[] payload = new byte[0];
    public Map<Short, String> extraMap = new HashMap<>();
    public String traceId = "";
    public String spanId = "";
    public String baggages = "";
    public String flags = "";

    @Override
    public int uri() {
        return URI;
    }

    @Override
    public int seq() {
        return seqID;
    }

    @Override
    public void setSeq(int seq) {
        this.seqID = seq;
    }

    @Override
    public int size() {
        return 4 + 1 + ProtoCodec.sizeOfBytes(payload) + ProtoCodec.sizeOfMap(extraMap)
                + ProtoCodec.stringSize(traceId) + ProtoCodec.stringSize(spanId)
                + ProtoCodec.stringSize(baggages) + ProtoCodec.stringSize(flags);
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(seqID);
        out.put(fragSize);
        ProtoCodec.writeBytes(out, payload);
        ProtoCodec.writeMap(out, extraMap, String.class);
        ProtoCodec.writeString(out, traceId);
        ProtoCodec.writeString(out, spanId);
        ProtoCodec.writeString(out, baggages);
        ProtoCodec.writeString(out, flags);
        return out;
    }

    /** Send-only: the answer is a PCS_TunnelPacket. */
    @Override
    public void unmarshall(ByteBuffer in) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String toString() {
        return "PCS_TunnelReq{seqID=" + seqID + ", fragSize=" + fragSize + ", payload=" + payload.length
                + ", extraMap=" + extraMap + ", traceId=" + traceId + ", spanId=" + spanId + "}";
    }
}
