/*
 * Client request to leave a media group, encoded as a fixed 22-byte record of sequence id, group
 * id, a short flag and jumpRoomId; every field is mandatory when decoding.
 */
package sg.dalvadex.live.room.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_UserLeaveMediaGroup implements IProtocol {
    public static final int URI = 16003;

    public int seqId;
    public long gid;
    public short flag;

    public long jumpRoomId;

    @Override
    public final int uri() {
        return URI;
    }

    /**
     * Field order must stay identical to unmarshall, and the byte count to size.
     */
    @Override
    public final ByteBuffer marshall(ByteBuffer out) {
        out.putInt(seqId);
        out.putLong(gid);
        out.putShort(flag);
        out.putLong(jumpRoomId);
        return out;
    }

    @Override
    public final void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            seqId = in.getInt();
            gid = in.getLong();
            flag = in.getShort();
            jumpRoomId = in.getLong();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    /**
     * 4 + 8 + 2 + 8 = 22 bytes; this is fixed because each field is a primitive that marshall
     * always writes.
     */
    @Override
    public final int size() {
        //int + long + short + long
        return 4 + 8 + 2 + 8;
    }

    @Override
    public final String toString() {
        return "PCS_UserLeaveMediaGroup{" +
                "seqId=" + (seqId & 0xFFFFFFFFL) +
                ", gid=" + gid +
                ", flag=" + flag +
                ", jumpRoomId=" + jumpRoomId +
                '}';
    }

    @Override
    public final int seq() {
        return seqId;
    }

    @Override
    public final void setSeq(int seq) {
        seqId = seq;
    }
}
