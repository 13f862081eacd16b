package sg.dalvadex.live.room.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

/** Asks to forbid a room user: op is the forbid bit (1, 2, 4, 8 or 16) applied to uid in room gid by operatorUid. */
public class PCS_ForbidWeihuiRoomReq implements IProtocol {
    // URI: not in the first commit; a free number beside the room-manage requests (735619, 736131), response = request + 256.
    public static final int URI = 736899;
    public int seqId;
    public long gid;
    public int uid;
    public int operatorUid;
    public int op;

    @Override
    public final ByteBuffer marshall(ByteBuffer bb) {
        bb.putInt(seqId);
        bb.putLong(gid);
        bb.putInt(uid);
        bb.putInt(operatorUid);
        bb.putInt(op);
        return bb;
    }

    @Override
    public final void unmarshall(ByteBuffer bb) {
        try {
            seqId = bb.getInt();
            gid = bb.getLong();
            uid = bb.getInt();
            operatorUid = bb.getInt();
            op = bb.getInt();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final int size() {
        return 4 + 8 + 4 + 4 + 4;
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
        return "PCS_ForbidWeihuiRoomReq{seqId=" + seqId + ", gid=" + gid + ", uid=" + uid + ", operatorUid=" + operatorUid + ", op=" + op + '}';
    }
}
