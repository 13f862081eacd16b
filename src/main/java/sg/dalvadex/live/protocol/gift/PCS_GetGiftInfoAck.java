/*
 * Carries a response with a status code and a list of VGiftInfoV10 records, written and read as
 * seqId, errCode, then the list. size returns 8 for the two ints plus the list's encoded size, and
 * it must stay in step with marshall so the buffer size matches the bytes written.
 */
package sg.dalvadex.live.protocol.gift;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GetGiftInfoAck implements IProtocol {
    /**
     * Values defined for errCode; this class copies errCode to and from the buffer without
     * checking it.
     */
    public static final int ERR_CODE_SERVER_ERROR = 500;
    public static final int ERR_CODE_SUCCESS = 200;
    public int errCode;
    public List<VGiftInfoV10> giftList = new ArrayList();
    public int seqId;

    @Override
    public final ByteBuffer marshall(ByteBuffer buffer) {
        buffer.putInt(this.seqId);
        buffer.putInt(this.errCode);
        ProtoCodec.marshallCollection(buffer, this.giftList, VGiftInfoV10.class);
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
        return 8 + ProtoCodec.calcCollectionSize(this.giftList);
    }

    @Override
    public final String toString() {
        return "PCS_GetGiftInfoAck{seqId=" + this.seqId + ", errCode=" + this.errCode + ", giftList=" + this.giftList + "}";
    }

    @Override
    public final void unmarshall(ByteBuffer buffer) {
        try {
            this.seqId = buffer.getInt();
            this.errCode = buffer.getInt();
            // If the buffer ends inside the list, seqId and errCode already hold the values read,
            // and the underflow is rethrown as InvalidProtocolData.
            ProtoCodec.unmarshallCollection(buffer, this.giftList, VGiftInfoV10.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final int uri() {
        // The message identifier is a literal here, with no URI constant in the class to share it.
        return 324589;
    }
}
