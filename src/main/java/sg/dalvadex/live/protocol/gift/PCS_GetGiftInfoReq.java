/*
 * Carries a request with an app id, a sequence number, a client type and a list of integer gift
 * ids. Both marshall and unmarshall use the wire order appId, seqId, clientType, then the list.
 * size counts the three ints as 12 bytes plus the list's encoded size.
 */
package sg.dalvadex.live.protocol.gift;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GetGiftInfoReq implements IProtocol {
    public int appId;
    /**
     * Defaults to 2 on a new instance; unmarshall overwrites it with whatever the buffer holds.
     */
    public int clientType = 2;
    public List<Integer> giftIdList = new ArrayList();
    public int seqId;

    @Override
    public final ByteBuffer marshall(ByteBuffer buffer) {
        // appId comes before seqId here, unlike the response types in this package, which start
        // with seqId.
        buffer.putInt(this.appId);
        buffer.putInt(this.seqId);
        buffer.putInt(this.clientType);
        ProtoCodec.marshallCollection(buffer, this.giftIdList, Integer.class);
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
        return 12 + ProtoCodec.calcCollectionSize(this.giftIdList);
    }

    @Override
    public final String toString() {
        return "PCS_GetGiftInfoReq{appId=" + this.appId + ", seqId=" + this.seqId + ", clientType=" + this.clientType + ", giftIdList=" + this.giftIdList + "}";
    }

    @Override
    public final void unmarshall(ByteBuffer buffer) {
        try {
            this.appId = buffer.getInt();
            this.seqId = buffer.getInt();
            this.clientType = buffer.getInt();
            // An underflow anywhere in this block becomes InvalidProtocolData, and any fields read
            // before it have already been overwritten.
            ProtoCodec.unmarshallCollection(buffer, this.giftIdList, Integer.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final int uri() {
        return 324333;
    }
}
