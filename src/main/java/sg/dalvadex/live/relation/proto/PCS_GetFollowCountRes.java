package sg.dalvadex.live.relation.proto;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;

/** Answer to PCS_GetFollowCountReq: resCode 0 carries the user's fans and follow counts. */
public class PCS_GetFollowCountRes implements IProtocol {
    // URI: not in the first commit; one that no other class uses, beside the follow requests' (response = request + 256)
    public static final int URI = 0xced1d;

    public int seqId;
    public int resCode;
    public int fansCount;
    public int followCount;

    @Override
    public final int uri() {
        return URI;
    }

    @Override
    public final int size() {
        return 16;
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
        out.putInt(seqId);
        out.putInt(resCode);
        out.putInt(fansCount);
        out.putInt(followCount);
        return out;
    }

    @Override
    public final void unmarshall(final ByteBuffer in) {
        seqId = in.getInt();
        resCode = in.getInt();
        fansCount = in.getInt();
        followCount = in.getInt();
    }

    @Override
    public String toString() {
        return "PCS_GetFollowCountRes{seqId=" + seqId + ", resCode=" + resCode + ", fansCount=" + fansCount
                + ", followCount=" + followCount + "}";
    }
}
