/*
 * Carries a request whose only content is its sequence number, a single 4-byte int, so size is the
 * constant 4 and marshall and unmarshall each handle one int.
 */
package sg.dalvadex.live.protocol.gift;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.CrashReportCallbacks;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GetNewTagGiftListReq implements IProtocol {
    /**
     * uri() returns the same number as a separate literal, so changing one does not change the
     * other.
     */
    public static final int URI = 285933;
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
        return CrashReportCallbacks.appendAndJoin(new StringBuilder().append("PCS_GetNewTagGiftListReq{seqId="), this.seqId, "}");
    }

    @Override
    public final void unmarshall(ByteBuffer buffer) {
        try {
            this.seqId = buffer.getInt();
        } catch (BufferUnderflowException e) {
            // An empty buffer, or one with fewer than 4 bytes left, ends up here as
            // InvalidProtocolData.
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final int uri() {
        return 285933;
    }
}
