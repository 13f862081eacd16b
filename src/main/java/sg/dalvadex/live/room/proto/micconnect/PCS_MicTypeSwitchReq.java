package sg.dalvadex.live.room.proto.micconnect;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

/** Asks to switch a mic user's stream type flag in a room; answered by PCS_MicTypeSwitchRes. */
public class PCS_MicTypeSwitchReq implements IProtocol {
    /** URI: not in the first commit. */
    public static final int URI = 0;
    public int seqId;
    public long roomId;
    public int uid;
    public byte micTypeFlag;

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
        return 17;
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer buffer) {
        buffer.putInt(this.seqId);
        buffer.putLong(this.roomId);
        buffer.putInt(this.uid);
        buffer.put(this.micTypeFlag);
        return buffer;
    }

    @Override
    public final void unmarshall(ByteBuffer buffer) {
        try {
            this.seqId = buffer.getInt();
            this.roomId = buffer.getLong();
            this.uid = buffer.getInt();
            this.micTypeFlag = buffer.get();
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
        return "[PCS_MicTypeSwitchReq] seqId:" + this.seqId + " roomId:" + this.roomId + " uid:" + this.uid
                + " micTypeFlag:" + this.micTypeFlag;
    }
}
