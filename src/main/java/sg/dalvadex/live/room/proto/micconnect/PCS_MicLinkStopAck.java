/*
 * Models the acknowledgement for stopping a mic link: a sequence id, a result code and a
 * string-to-string reserve map. marshall writes these in that order and unmarshall reads them back
 * in the same order. size reports the encoded length so a caller can allocate the buffer before
 * marshall, so size must follow the same field order.
 */
package sg.dalvadex.live.room.proto.micconnect;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.StringBuilderHelper2;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_MicLinkStopAck implements IProtocol {
    public static int URI = 2188;
    public int resCode;
    public Map<String, String> reserve;
    public int seqId;

    public PCS_MicLinkStopAck() {
        this.reserve = new HashMap();
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer buffer) {
        buffer.putInt(this.seqId);
        buffer.putInt(this.resCode);
        ProtoCodec.writeMap(buffer, this.reserve, String.class);
        return buffer;
    }

    @Override
    public final int seq() {
        return this.seqId;
    }

    @Override
    public final void setSeq(int seq) {
        this.seqId = seq;
    }

    @Override
    public final int size() {
        // Two 4-byte ints (seqId, resCode) make the fixed 8 bytes; the map adds whatever
        // ProtoCodec reports for its encoding.
        return (4 + 4) + ProtoCodec.sizeOfMap(this.reserve);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PCS_MicLinkStopAck{seqId=");
        // Masking with 4294967295L prints seqId as an unsigned 32-bit value, so -1 shows as
        // 4294967295.
        sb.append(((long) this.seqId) & 4294967295L);
        sb.append(", resCode=");
        sb.append(this.resCode);
        sb.append(", reserve=");
        return StringBuilderHelper2.buildString(sb, this.reserve, '}');
    }

    @Override
    @SneakyThrows
    public final void unmarshall(ByteBuffer buffer) {
        // A buffer that ends early is reported as InvalidProtocolData wrapping the underflow, not
        // as a raw BufferUnderflowException.
        try {
            this.seqId = buffer.getInt();
            this.resCode = buffer.getInt();
            ProtoCodec.readMap(buffer, this.reserve, String.class, String.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final int uri() {
        return URI;
    }
}
