/*
 * Carries a response with a status code and a list of VGiftVersion records, encoded as seqId,
 * errCode, then the list. size is the two 4-byte ints plus the list's encoded size. unmarshall
 * reads in the order marshall writes, so reordering either side breaks the other.
 */
package sg.dalvadex.live.protocol.gift;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GetGiftListV10Ack implements IProtocol {
    /**
     * Values defined for errCode; marshall and unmarshall pass errCode through unchanged.
     */
    public static final int ERR_CODE_SERVER_ERROR = 500;
    public static final int ERR_CODE_SUCCESS = 200;
    public int errCode;
    public List<VGiftVersion> giftVersionList = new ArrayList();
    public int seqId;

    @Override
    public final ByteBuffer marshall(ByteBuffer buffer) {
        buffer.putInt(this.seqId);
        buffer.putInt(this.errCode);
        ProtoCodec.marshallCollection(buffer, this.giftVersionList, VGiftVersion.class);
        return buffer;
    }

    @Override
    public final int seq() {
        return this.seqId;
    }

    @Override
    public final void setSeq(int sequenceNo) {
        this.seqId = sequenceNo;
    }

    @Override
    public final int size() {
        return 8 + ProtoCodec.calcCollectionSize(this.giftVersionList);
    }

    @Override
    public final String toString() {
        return "PCS_GetGiftListV10Ack{seqId=" + this.seqId + ", errCode=" + this.errCode + ", giftVersionList=" + this.giftVersionList + "}";
    }

    @Override
    public final void unmarshall(ByteBuffer buffer) {
        try {
            this.seqId = buffer.getInt();
            this.errCode = buffer.getInt();
            // A short buffer here is reported as InvalidProtocolData, with seqId and errCode
            // already replaced.
            ProtoCodec.unmarshallCollection(buffer, this.giftVersionList, VGiftVersion.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final int uri() {
        // The identifier is a literal, and no constant in the class holds it.
        return 289517;
    }
}
