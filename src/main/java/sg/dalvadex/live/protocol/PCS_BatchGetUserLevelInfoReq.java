/*
 * Request listing user ids whose level info is wanted, tagged with an app id and a sequence
 * number. marshall writes appId, seqId and the id list. unmarshall reads them back in that order,
 * and size adds 4 + 4 for the two ints to the codec's list size.
 */
package sg.dalvadex.live.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_BatchGetUserLevelInfoReq implements IProtocol {
    /**
     * uri() returns the literal 131211 rather than this constant, so a change here must be made
     * there too.
     */
    public static final int URI = 131211;
    public int appId;
    public int seqId;
    public List<Integer> uids = new ArrayList();

    @Override
    public final void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            this.appId = in.getInt();
            this.seqId = in.getInt();
            // Elements are decoded as Integer, matching the Integer.class given to
            // marshallCollection.
            ProtoCodec.unmarshallCollection(in, this.uids, Integer.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.appId);
        out.putInt(this.seqId);
        ProtoCodec.marshallCollection(out, this.uids, Integer.class);
        return out;
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final int size() {
        int s = 0 + 4 + 4 + ProtoCodec.calcCollectionSize(this.uids);
        return s;
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final int uri() {
        return 131211;
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final void setSeq(int seq) {
        this.seqId = seq;
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final int seq() {
        return this.seqId;
    }
}
