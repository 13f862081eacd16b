/*
 * Carries a request holding only its sequence number as one 4-byte int; size is the constant 4,
 * and uri() reports the static URI field.
 */
package sg.dalvadex.live.protocol.gift;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.CrashReportCallbacks;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GetTabBannerInfoReq implements IProtocol {
    /**
     * Not final, so assigning it changes the value uri() returns for every instance.
     */
    public static int URI = 378351;
    public int seqId;

    @Override
    public final ByteBuffer marshall(ByteBuffer buffer) {
        buffer.putInt(this.seqId);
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
        return 4;
    }

    @Override
    public final String toString() {
        return CrashReportCallbacks.appendAndJoin(new StringBuilder().append("PCS_GetTabBannerInfoReq{seqId="), this.seqId, "}");
    }

    @Override
    public final void unmarshall(ByteBuffer buffer) {
        try {
            this.seqId = buffer.getInt();
        } catch (BufferUnderflowException e) {
            // A buffer holding fewer than 4 bytes is reported here as InvalidProtocolData.
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final int uri() {
        return URI;
    }
}
