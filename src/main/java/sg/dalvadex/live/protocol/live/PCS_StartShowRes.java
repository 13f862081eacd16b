/*
 * Decodes a start-show response, which is a sequence id followed by a result code. Only decoding
 * is supported: marshall and size throw UnsupportedOperationException.
 */
package sg.dalvadex.live.protocol.live;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_StartShowRes implements IProtocol {
    public static final int URI = 1009181;
    public int resCode;
    public int seqId;

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final int uri() {
        return URI;
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final int seq() {
        return this.seqId;
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final void setSeq(int seq) {
        this.seqId = seq;
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final ByteBuffer marshall(ByteBuffer out) {
        throw new UnsupportedOperationException();
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final int size() {
        throw new UnsupportedOperationException();
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final void unmarshall(ByteBuffer in) {
        // There is no try/catch here, so a payload shorter than 8 bytes raises a plain
        // BufferUnderflowException rather than InvalidProtocolData. A 4-byte payload sets seqId
        // before the failure.
        this.seqId = in.getInt();
        this.resCode = in.getInt();
    }

    @Override
    public final String toString() {
        // The mask prints seqId as unsigned, so -1 shows as 4294967295.
        return "PCS_StartShowRes{seqId=" + (this.seqId & 4294967295L) + ", resCode=" + this.resCode + '}';
    }
}
