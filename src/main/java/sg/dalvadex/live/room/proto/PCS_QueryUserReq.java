package sg.dalvadex.live.room.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

/** Queries a user's state in a room for the operation op. */
public class PCS_QueryUserReq implements IProtocol {
    // URI: not in the first commit; a free number beside the room-manage requests (735619, 736131), response = request + 256.
    public static final int URI = 736387;
    public int seqId;
    public int uid;
    public long roomId;
    public int op;

    @Override
    public final ByteBuffer marshall(ByteBuffer bb) {
        bb.putInt(seqId);
        bb.putInt(uid);
        bb.putLong(roomId);
        bb.putInt(op);
        return bb;
    }

    @Override
    public final void unmarshall(ByteBuffer bb) {
        try {
            seqId = bb.getInt();
            uid = bb.getInt();
            roomId = bb.getLong();
            op = bb.getInt();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final int size() {
        return 4 + 4 + 8 + 4;
    }

    @Override
    public final int uri() {
        return URI;
    }

    @Override
    public final int seq() {
        return seqId;
    }

    @Override
    public final void setSeq(int seq) {
        seqId = seq;
    }

    @Override
    public final String toString() {
        return "PCS_QueryUserReq{seqId=" + seqId + ", uid=" + uid + ", roomId=" + roomId + ", op=" + op + '}';
    }
}
