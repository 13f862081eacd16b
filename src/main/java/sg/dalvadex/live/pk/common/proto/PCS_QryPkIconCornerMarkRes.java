/*
 * Response carrying a sequence number, a result code and a list of corner-mark entries. marshall,
 * unmarshall and size all walk the same three parts in the same order: two 4-byte ints, then the
 * list encoded by ProtoCodec.
 */
package sg.dalvadex.live.pk.common.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_QryPkIconCornerMarkRes implements IProtocol {
    /**
     * Not final, so uri() reports whatever value this field holds at call time.
     */
    public static int URI = 756975;
    public int seqId;
    public int resCode;
    public List<PkIconCornerMarkInfo> cornerMarks = new ArrayList();

    public final int uri() {
        return URI;
    }

    public final void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            this.seqId = in.getInt();
            this.resCode = in.getInt();
            ProtoCodec.unmarshallCollection(in, this.cornerMarks, PkIconCornerMarkInfo.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    public final ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.seqId);
        out.putInt(this.resCode);
        ProtoCodec.marshallCollection(out, this.cornerMarks, PkIconCornerMarkInfo.class);
        return out;
    }

    public final int size() {
        int s = 0;
        // Each int field takes 4 bytes, so an empty list gives 8 plus whatever the codec counts
        // for an empty list.
        s += 4;
        s += 4;
        s += ProtoCodec.calcCollectionSize(this.cornerMarks);
        return s;
    }

    public final String toString() {
        return "PCS_QryPkIconCornerMarkRes{seqId=" + this.seqId + ", resCode=" + this.resCode + ", cornerMarks=" + this.cornerMarks + '}';
    }

    public final void setSeq(int seqId) {
        this.seqId = seqId;
    }

    public final int seq() {
        return this.seqId;
    }
}
