package sg.dalvadex.live.relation.proto;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;

/** Answer to PCS_GetMutualBiuCountReq: resCode 0 or 200 carries the mutual friend count. */
public class PCS_GetMutualBiuCountRes implements IProtocol {
    // URI: not in the first commit; one that no other class uses, beside the follow requests' (response = request + 256)
    public static final int URI = 0xcf11d;

    public int seqId;
    public int resCode;
    public int count;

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
        out.putInt(seqId);
        out.putInt(resCode);
        out.putInt(count);
        return out;
    }

    @Override
    public final void unmarshall(final ByteBuffer in) {
        seqId = in.getInt();
        resCode = in.getInt();
        count = in.getInt();
    }

    @Override
    public String toString() {
        return "PCS_GetMutualBiuCountRes{seqId=" + seqId + ", resCode=" + resCode + ", count=" + count + "}";
    }
}
