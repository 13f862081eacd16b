/*
 * Carries a response holding a result code, a list of integer gift ids and a list of
 * GiftExtraAnimationInfo records, encoded to and decoded from a ByteBuffer through the IProtocol
 * methods. marshall and unmarshall use one field order: seqId, resCode, giftIds, then
 * giftAnimation. size must equal the bytes marshall writes, so a new field has to go into all
 * three methods at the same position.
 */
package sg.dalvadex.live.protocol.gift;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GetGiftExtraAnimationInfoRes implements IProtocol {
    /**
     * Not final, so reassigning it changes what uri() reports for every instance.
     */
    public static int URI = 319725;
    public int resCode;
    public int seqId;
    public List<Integer> giftIds = new ArrayList();
    public List<GiftExtraAnimationInfo> giftAnimation = new ArrayList();

    @Override
    public final ByteBuffer marshall(ByteBuffer buffer) {
        // seqId goes on the wire before resCode even though resCode is declared first, and
        // unmarshall reads them back in this order.
        buffer.putInt(this.seqId);
        buffer.putInt(this.resCode);
        ProtoCodec.marshallCollection(buffer, this.giftIds, Integer.class);
        ProtoCodec.marshallCollection(buffer, this.giftAnimation, GiftExtraAnimationInfo.class);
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
        // The 8 covers the two ints, seqId and resCode, at 4 bytes each.
        return (8 + ProtoCodec.calcCollectionSize(this.giftIds)) + ProtoCodec.calcCollectionSize(this.giftAnimation);
    }

    @Override
    public final String toString() {
        return "PCS_GetGiftExtraAnimationInfoRes{seqId=" + this.seqId + ", resCode=" + this.resCode + ", giftIds=" + this.giftIds + ", giftAnimation=" + this.giftAnimation + "}";
    }

    @Override
    public final void unmarshall(ByteBuffer buffer) {
        try {
            this.seqId = buffer.getInt();
            this.resCode = buffer.getInt();
            ProtoCodec.unmarshallCollection(buffer, this.giftIds, Integer.class);
            ProtoCodec.unmarshallCollection(buffer, this.giftAnimation, GiftExtraAnimationInfo.class);
        } catch (BufferUnderflowException e) {
            // Fields read before the buffer ran out keep their new values; the underflow is
            // rethrown as InvalidProtocolData.
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final int uri() {
        return URI;
    }
}
