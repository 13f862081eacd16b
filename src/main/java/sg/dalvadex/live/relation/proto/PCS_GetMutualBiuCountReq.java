package sg.dalvadex.live.relation.proto;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;

/** Asks how many mutual friends myUid has. The answer arrives in PCS_GetMutualBiuCountRes. */
public class PCS_GetMutualBiuCountReq implements IProtocol {
    // URI: not in the first commit; one that no other class uses, beside the follow requests' (response = request + 256)
    public static final int URI = 0xcf01d;

    public int appId;
    public int seqId;
    public int myUid;

    @Override
    public final int uri() {
        return URI;
    }

    @Override
    public final int size() {
        return 12;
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
        out.putInt(myUid);
        return out;
    }

    @Override
    public final void unmarshall(final ByteBuffer in) {
        appId = in.getInt();
        seqId = in.getInt();
        myUid = in.getInt();
    }

    @Override
    public String toString() {
        return "PCS_GetMutualBiuCountReq{appId=" + appId + ", seqId=" + seqId + ", myUid=" + (myUid & 0xFFFFFFFFL) + "}";
    }
}
