/*
 * Outgoing request asking for the GPS info of several users at once; it can only be encoded, and
 * unmarshall throws. The wire layout is appId, seqId, then the uid list as written by ProtoCodec,
 * and size mirrors that order.
 */
package sg.dalvadex.live.location.protocol;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_BatchGetUserGPSInfoReq implements IProtocol {

    public static final int URI = 0x21b8b;
    public int             appId;
    public int             seqId;
    public ArrayList<Integer> uids = new ArrayList<>();

    @Override
    public final int uri() {
        return URI;
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer out) {
        out.putInt(appId);
        out.putInt(seqId);
        ProtoCodec.writeList(out, uids, Integer.class);
        return out;
    }

    @Override
    public final void unmarshall(ByteBuffer in) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int size() {
        // Must match marshall: 8 bytes for appId and seqId, then the list's encoded size.
        return 4 + 4 + ProtoCodec.sizeOfList(uids);
    }

    @Override
    public final String toString() {
        // seqId is shown unsigned, so -1 prints as 4294967295.
        return " seq:" + (seqId &0xffffffffL) +
                " uid:" + uids;
    }

    @Override
    public final int seq() {
        return seqId;
    }

    @Override
    public final void setSeq(int seq) {
        this.seqId = seq;
    }
}
