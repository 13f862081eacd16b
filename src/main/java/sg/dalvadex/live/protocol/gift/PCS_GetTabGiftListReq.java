/*
 * Carries a request with a sequence number, a language code string and a version int, written as
 * seqId, languageCode, version. size counts 8 bytes for the two ints plus the string's encoded
 * size. unmarshall also accepts a buffer that stops right after the string, and in that case
 * version keeps its previous value.
 */
package sg.dalvadex.live.protocol.gift;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.CrashReportCallbacks;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GetTabGiftListReq implements IProtocol {
    public static final int URI = 286445;
    public String languageCode;
    public int seqId;
    /**
     * Defaults to 2, the value a freshly created instance keeps when the decoded buffer has no
     * version.
     */
    public int version = 2;

    @Override
    public final ByteBuffer marshall(ByteBuffer buffer) {
        buffer.putInt(this.seqId);
        ProtoCodec.marshallString(buffer, this.languageCode);
        buffer.putInt(this.version);
        return buffer;
    }

    @Override
    public final int seq() {
        return this.seqId;
    }

    @Override
    public final void setSeq(int sequenceNo) {
        this.seqId = sequenceNo;
    }

    @Override
    public final int size() {
        return 8 + ProtoCodec.calcStringSize(this.languageCode);
    }

    @Override
    public final String toString() {
        return CrashReportCallbacks.appendAndJoin(new StringBuilder().append("PCS_GetTabGiftListReq{seqId=").append(this.seqId).append(",languageCode=").append(this.languageCode).append(",version="), this.version, "}");
    }

    @Override
    public final void unmarshall(ByteBuffer buffer) {
        try {
            this.seqId = buffer.getInt();
            this.languageCode = ProtoCodec.unmarshallString(buffer);
            // older senders omit the version field
            if (buffer.hasRemaining()) {
                this.version = buffer.getInt();
            }
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final int uri() {
        return 286445;
    }
}
