/*
 * Carries a fixed-length request of four ints, appId, seqId, clientType and channelId, written and
 * read in that order. size is the constant 16, four ints at 4 bytes each, so adding a field means
 * changing size along with marshall and unmarshall.
 */
package sg.dalvadex.live.protocol.gift;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.CrashReportCallbacks;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GetGiftListV10Req implements IProtocol {
    /**
     * Named values for clientType; the field defaults to 2, the value of CLIENT_TYPE_NORMAL.
     */
    static final int CLIENT_TYPE_ALPHA = 1;
    static final int CLIENT_TYPE_NORMAL = 2;
    public int appId;
    /**
     * Defaults to 126 on a new instance and is sent unchanged unless a caller sets it.
     */
    public int channelId = 126;
    public int clientType = 2;
    public int seqId;

    @Override
    public final ByteBuffer marshall(ByteBuffer buffer) {
        buffer.putInt(this.appId);
        buffer.putInt(this.seqId);
        buffer.putInt(this.clientType);
        buffer.putInt(this.channelId);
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
        return 16;
    }

    @Override
    public final String toString() {
        return CrashReportCallbacks.appendAndJoin(new StringBuilder().append("PCS_GetGiftListV10Req{appId=").append(this.appId).append(",seqId=").append(this.seqId).append(",clientType=").append(this.clientType).append(",channelId="), this.channelId, "}");
    }

    @Override
    public final void unmarshall(ByteBuffer buffer) {
        try {
            this.appId = buffer.getInt();
            this.seqId = buffer.getInt();
            this.clientType = buffer.getInt();
            this.channelId = buffer.getInt();
        } catch (BufferUnderflowException e) {
            // A buffer with fewer than 16 bytes ends here as InvalidProtocolData, and any ints
            // read before the shortfall are already assigned.
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final int uri() {
        return 289261;
    }
}
