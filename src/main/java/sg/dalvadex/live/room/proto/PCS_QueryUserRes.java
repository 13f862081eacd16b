package sg.dalvadex.live.room.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

/**
 * Reply to PCS_QueryUserReq, as QueryUserResponseTask reads it: res is the user's flags in the room
 * (bit 1 muted, bit 0 manager; MicSettingDialogController.applyFlags), or 200 when the query failed,
 * with the failure code in status.
 */
public class PCS_QueryUserRes implements IProtocol {
    // URI: not in the first commit; a free number beside the room-manage requests (735619, 736131), response = request + 256.
    public static final int URI = 736643;
    public int seqId;
    public int res;
    public int status;

    @Override
    public final ByteBuffer marshall(ByteBuffer bb) {
        bb.putInt(seqId);
        bb.putInt(res);
        bb.putInt(status);
        return bb;
    }

    @Override
    public final void unmarshall(ByteBuffer bb) {
        try {
            seqId = bb.getInt();
            res = bb.getInt();
            status = bb.getInt();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final int size() {
        return 4 + 4 + 4;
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
        return "PCS_QueryUserRes{seqId=" + seqId + ", res=" + res + ", status=" + status + '}';
    }
}
