/*
 * Carries a response with a status code, a single string and a list of TabGiftInfo records,
 * encoded as seqId, errCode, the string, then the list. The list goes to ProtoCodec with
 * TabGiftInfo as its element class. size adds 8 for the two ints to the encoded sizes of the
 * string and the list, matching what marshall writes.
 */
package sg.dalvadex.live.protocol.gift;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GetTabGiftListRes implements IProtocol {
    public static final int URI = 286701;
    public int errCode;
    public String liveRecvGiftInfoUrl;
    public int seqId;
    /**
     * Elements stay in buffer order, since nothing in this class sorts them.
     */
    public ArrayList<TabGiftInfo> sortedTabsGiftList = new ArrayList();

    @Override
    public final ByteBuffer marshall(ByteBuffer buffer) {
        buffer.putInt(this.seqId);
        buffer.putInt(this.errCode);
        // The string sits between errCode and the list, so a reader must consume it before the
        // list, as unmarshall does.
        ProtoCodec.marshallString(buffer, this.liveRecvGiftInfoUrl);
        ProtoCodec.marshallCollection(buffer, this.sortedTabsGiftList, TabGiftInfo.class);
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
        return (8 + ProtoCodec.calcStringSize(this.liveRecvGiftInfoUrl)) + ProtoCodec.calcCollectionSize(this.sortedTabsGiftList);
    }

    @Override
    public final String toString() {
        return new StringBuilder().append("PCS_GetTabGiftListRes{seqId=").append(this.seqId).append(",errCode=").append(this.errCode).append(",liveRecvGiftInfoUrl=").append(this.liveRecvGiftInfoUrl).append(",sortedTabsGiftList=").append(this.sortedTabsGiftList).append("}").toString();
    }

    @Override
    public final void unmarshall(ByteBuffer buffer) {
        try {
            this.seqId = buffer.getInt();
            this.errCode = buffer.getInt();
            this.liveRecvGiftInfoUrl = ProtoCodec.unmarshallString(buffer);
            ProtoCodec.unmarshallCollection(buffer, this.sortedTabsGiftList, TabGiftInfo.class);
        } catch (BufferUnderflowException e) {
            // If the buffer ends inside the string or the list, the underflow surfaces as
            // InvalidProtocolData with seqId and errCode already set.
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final int uri() {
        return 286701;
    }
}
