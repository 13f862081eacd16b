/*
 * Carries a response with a status code and a map from integer keys to strings, encoded as seqId,
 * errCode, then the map. size is 8 for the two ints plus the map's encoded size, and it has to
 * match what marshall writes.
 */
package sg.dalvadex.live.protocol.gift;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.TreeMap;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GetNewTagGiftListRes implements IProtocol {
    public static final int URI = 286189;
    public int errCode;
    public int seqId;
    /**
     * A TreeMap keeps its entries ordered by ascending key, so iterating it yields keys from
     * smallest to largest.
     */
    public TreeMap<Integer, String> newTagGiftMap = new TreeMap();

    @Override
    public final ByteBuffer marshall(ByteBuffer buffer) {
        buffer.putInt(this.seqId);
        buffer.putInt(this.errCode);
        // Writing passes only the value class, while unmarshallMap is given both the Integer key
        // class and the String value class.
        ProtoCodec.marshallMap(buffer, this.newTagGiftMap, String.class);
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
        return 8 + ProtoCodec.calcMapSize(this.newTagGiftMap);
    }

    @Override
    public final String toString() {
        return new StringBuilder().append("PCS_GetNewTagGiftListRes{seqId=").append(this.seqId).append(",errCode=").append(this.errCode).append(",newTagGiftMap=").append(this.newTagGiftMap).append("}").toString();
    }

    @Override
    public final void unmarshall(ByteBuffer buffer) {
        try {
            this.seqId = buffer.getInt();
            this.errCode = buffer.getInt();
            ProtoCodec.unmarshallMap(buffer, this.newTagGiftMap, Integer.class, String.class);
        } catch (BufferUnderflowException e) {
            // The underflow becomes InvalidProtocolData, and seqId and errCode have already been
            // overwritten by then.
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final int uri() {
        // Returns a literal equal to URI rather than the constant itself, so both have to be
        // edited together.
        return 286189;
    }
}
