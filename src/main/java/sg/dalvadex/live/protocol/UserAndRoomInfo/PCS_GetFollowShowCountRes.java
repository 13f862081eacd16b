package sg.dalvadex.live.protocol.UserAndRoomInfo;

import java.nio.ByteBuffer;
import java.nio.BufferUnderflowException;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

/** Answer to PCS_GetFollowShowCountReq: how many followed users are live now. */
public class PCS_GetFollowShowCountRes implements IProtocol {

    // URI: not in the first commit
    public static final int URI = 0;

    public int appId;
    public int seqId;
    public int uid;
    public int resCode;
    public int count;

    @Override
    public final int uri() {
        return URI;
    }

    @Override
    public final int seq() {
        return seqId;
    }

    @Override
    public final void setSeq(int i) {
        seqId = i;
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer out) {
        out.putInt(appId);
        out.putInt(seqId);
        out.putInt(uid);
        out.putInt(resCode);
        out.putInt(count);
        return out;
    }

    @Override
    public final void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            appId = in.getInt();
            seqId = in.getInt();
            uid = in.getInt();
            resCode = in.getInt();
            count = in.getInt();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final int size() {
        return 4 * 5;
    }

    @Override
    public final String toString() {
        return "PCS_GetFollowShowCountRes{appId=" + appId + ", seqId=" + seqId + ", uid=" + uid
                + ", resCode=" + resCode + ", count=" + count + "}";
    }
}
