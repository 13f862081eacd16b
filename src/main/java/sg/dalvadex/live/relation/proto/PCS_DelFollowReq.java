/*
 * Request message of appId, seqId and uid as three ints, followed by a ProtoCodec list of Integer
 * peer uids. marshall and unmarshall use the same order, and size counts 12 bytes plus the list.
 */
package sg.dalvadex.live.relation.proto;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_DelFollowReq implements IProtocol {
    public static final int  URI = 0xce81d;

    public int appId;
    public int seqId;
    public int uid;
    public List<Integer> peerUids;

    /**
     * peerUids is created up front so marshall and size never see null, and unmarshall fills this
     * instance.
     */
    public PCS_DelFollowReq() {
        this.peerUids = new ArrayList<Integer>();
    }

    @Override

    public final int uri() {
        return URI;
    }

    @Override
    public final int size() {
        return 12
                + ProtoCodec.listSize(peerUids);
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
        ProtoCodec.marshalList(out, peerUids, Integer.class);
        return out;
    }

    @Override
    public final void unmarshall(final ByteBuffer in) {
        appId = in.getInt();
        seqId = in.getInt();
        uid = in.getInt();
        ProtoCodec.unmarshalList(in, peerUids, Integer.class);
    }
}
