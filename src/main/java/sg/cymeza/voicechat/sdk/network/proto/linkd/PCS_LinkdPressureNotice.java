/*
 * Decodes a pressure notice holding a sequence id and a one-byte level. Unlike the other
 * receive-only messages here, it keeps the sequence id, so seq returns the value that was decoded
 * or set.
 */
package sg.cymeza.voicechat.sdk.network.proto.linkd;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

@SuppressWarnings("unused")
public class PCS_LinkdPressureNotice implements IProtocol {

    private int seqid;

    public byte level;

    @Override
    public int uri() {
        return 36761;
    }

    @Override
    public int size() {
        // 4 bytes for seqid plus 1 for level; for example, a 5-byte body decodes fully, while a
        // 4-byte one fails at level.
        return 4 + 1;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer in) {
        throw new UnsupportedOperationException();
    }

    @Override
    @SneakyThrows
    public void unmarshall(ByteBuffer out) {
        try {
            this.seqid = out.getInt();
            this.level = out.get();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public void setSeq(int seq) {
        this.seqid = seq;
    }

    @Override
    public int seq() {
        return this.seqid;
    }

    public String toString() {
        return "PCS_LinkdPressureNotice{seqid=" + this.seqid + ", level=" + this.level + '}';
    }
}
