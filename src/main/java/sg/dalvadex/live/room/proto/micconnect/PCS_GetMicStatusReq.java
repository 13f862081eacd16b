package sg.dalvadex.live.room.proto.micconnect;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

/** Pulls a room's mic seat status; answered by PCS_GetMicStatusRes with the same seqId. */
public class PCS_GetMicStatusReq implements IProtocol {
    /** URI: not in the first commit. */
    public static final int URI = 0;
    public int seqId;
    public long roomId;
    public int uid;

    @Override
    public final int seq() {
        return this.seqId;
    }

    @Override
    public final void setSeq(int seqId) {
        this.seqId = seqId;
    }

    @Override
    public final int size() {
        return 16;
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer buffer) {
        buffer.putInt(this.seqId);
        buffer.putLong(this.roomId);
        buffer.putInt(this.uid);
        return buffer;
    }

    @Override
    public final void unmarshall(ByteBuffer buffer) {
        try {
            this.seqId = buffer.getInt();
            this.roomId = buffer.getLong();
            this.uid = buffer.getInt();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final int uri() {
        return URI;
    }

    @Override
    public final String toString() {
        return "[PCS_GetMicStatusReq] seqId:" + this.seqId + " roomId:" + this.roomId + " uid:" + this.uid;
    }
}
