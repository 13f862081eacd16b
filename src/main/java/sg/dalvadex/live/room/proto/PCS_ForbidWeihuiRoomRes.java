package sg.dalvadex.live.room.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

/** Reply to PCS_ForbidWeihuiRoomReq; res 0 means success, anything else is the failure code. */
public class PCS_ForbidWeihuiRoomRes implements IProtocol {
    // URI: not in the first commit; a free number beside the room-manage requests (735619, 736131), response = request + 256.
    public static final int URI = 737155;
    public int seqId;
    public short res;

    @Override
    public final ByteBuffer marshall(ByteBuffer bb) {
        bb.putInt(seqId);
        bb.putShort(res);
        return bb;
    }

    @Override
    public final void unmarshall(ByteBuffer bb) {
        try {
            seqId = bb.getInt();
            res = bb.getShort();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final int size() {
        return 4 + 2;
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
        return "PCS_ForbidWeihuiRoomRes{seqId=" + seqId + ", res=" + res + '}';
    }
}
