/*
 * Request message with three ints (appId, seqId, myUid) followed by a ProtoCodec-encoded Integer
 * list of peer uids. marshall, unmarshall and size follow that order. seq and setSeq expose seqId,
 * which is also the second int on the wire.
 */
package sg.dalvadex.live.relation.proto;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_DelFansReq implements IProtocol {

    public static final int URI = 0xD3B1D;

    public int appId;
    public int seqId;
    public int myUid;
    public List<Integer> peerUids;

    /**
     * peerUids starts empty, so marshall and size work before any uid is added.
     */
    public PCS_DelFansReq() {
        this.peerUids = new ArrayList<Integer>();
    }

    @Override

    public final int uri() {
        return URI;
    }

    @Override
    public final int size() {
        // 12 bytes for the three ints, plus the encoded list length.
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
        out.putInt(myUid);
        ProtoCodec.marshalList(out, peerUids, Integer.class);
        return out;
    }

    @Override
    public final void unmarshall(final ByteBuffer in) {
        appId = in.getInt();
        seqId = in.getInt();
        myUid = in.getInt();
        ProtoCodec.unmarshalList(in, peerUids, Integer.class);
    }

    @Override
    public final String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PCS_DelFansReq{");
        b.append("appId=").append(appId);
        b.append(", seqId=").append(seqId);
        b.append(", myUid=").append(myUid);
        b.append(", peerUids=").append(peerUids);
        b.append("}");
        return b.toString();
    }
}
