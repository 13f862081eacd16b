package sg.dalvadex.live.relation.proto;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;

/**
 * Asks for the fans and follow counts of uid; type tells which screen asks, startTime bounds the
 * count to a period (0 for all time). The answer arrives in PCS_GetFollowCountRes.
 */
public class PCS_GetFollowCountReq implements IProtocol {
    // URI: not in the first commit; one that no other class uses, beside the follow requests' (response = request + 256)
    public static final int URI = 0xcec1d;

    public int appId;
    public int seqId;
    public int uid;
    public byte type;
    public long startTime;

    @Override
    public final int uri() {
        return URI;
    }

    @Override
    public final int size() {
        // appId, seqId and uid make 12 bytes, type 1 and startTime 8.
        return 21;
    }

    @Override
    public final int seq() {
        return this.seqId;
    }

    @Override
    public final void setSeq(final int seqId) {
        this.seqId = seqId;
    }

    @Override
    public final ByteBuffer marshall(final ByteBuffer out) {
        out.putInt(appId);
        out.putInt(seqId);
        out.putInt(uid);
        out.put(type);
        out.putLong(startTime);
        return out;
    }

    @Override
    public final void unmarshall(final ByteBuffer in) {
        appId = in.getInt();
        seqId = in.getInt();
        uid = in.getInt();
        type = in.get();
        startTime = in.getLong();
    }

    @Override
    public String toString() {
        return "PCS_GetFollowCountReq{appId=" + appId + ", seqId=" + seqId + ", uid=" + (uid & 0xFFFFFFFFL)
                + ", type=" + type + ", startTime=" + startTime + "}";
    }
}
