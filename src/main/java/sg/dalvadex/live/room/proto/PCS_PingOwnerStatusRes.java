package sg.dalvadex.live.room.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

/**
 * Push telling a room's members the owner's status, with the room gid, the owner uid and the time.
 */
public class PCS_PingOwnerStatusRes implements IProtocol {
    // URI: not in the first commit
    public static final int URI = 0;
    public int seqId;
    public long gid;
    public int uid;
    private byte status;
    public long timestamp;

    public final byte status() {
        return this.status;
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer buffer) {
        buffer.putInt(this.seqId);
        buffer.putLong(this.gid);
        buffer.putInt(this.uid);
        buffer.put(this.status);
        buffer.putLong(this.timestamp);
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
        return 4 + 8 + 4 + 1 + 8;
    }

    @Override
    public final String toString() {
        return "PCS_PingOwnerStatusRes{seqId=" + (((long) this.seqId) & 4294967295L)
                + ", gid=" + this.gid
                + ", uid=" + (((long) this.uid) & 4294967295L)
                + ", status=" + this.status
                + ", timestamp=" + this.timestamp + '}';
    }

    @Override
    @SneakyThrows
    public final void unmarshall(ByteBuffer buffer) {
        try {
            this.seqId = buffer.getInt();
            this.gid = buffer.getLong();
            this.uid = buffer.getInt();
            this.status = buffer.get();
            this.timestamp = buffer.getLong();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final int uri() {
        return URI;
    }
}
