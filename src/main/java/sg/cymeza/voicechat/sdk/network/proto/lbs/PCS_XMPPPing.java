/*
 * Encodes and decodes a ping whose whole body is the 4-byte seqId. Its layout is the same as
 * PCS_XMPPPong's, so only the URI tells the two apart, and size is fixed at 4.
 */
package sg.cymeza.voicechat.sdk.network.proto.lbs;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_XMPPPing implements IProtocol {
    public static final int URI = 1065473;

    public int seqId;

    @Override
    public final ByteBuffer marshall(ByteBuffer buf) {
        buf.putInt(seqId);
        return buf;
    }

    @Override
    public final int uri() {
        return URI;
    }

    @SneakyThrows
    @Override
    public final void unmarshall(ByteBuffer buf) {
        try {
            // A buffer with fewer than 4 bytes left becomes InvalidProtocolData instead of a raw
            // BufferUnderflowException.
            seqId = buf.getInt();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final int seq() {
        return seqId;
    }

    @Override
    public final void setSeq(int seq) {
        seqId = seq;
    }

    @Override
    public final int size() {
        int size = 0;
        size += 4;
        return size;
    }

    @Override
    public final String toString() {
        return "PCS_XMPPPing{" +
                "seqId=" + seqId +
                '}';
    }
}
