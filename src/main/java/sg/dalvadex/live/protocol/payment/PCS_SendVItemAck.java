/*
 * Parses and builds an acknowledgement made of seqId, errCode and the string map others. Reading
 * tolerates a buffer that ends after the two ints, while marshall and size always include the map.
 */
package sg.dalvadex.live.protocol.payment;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.MapFormatter;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_SendVItemAck implements IProtocol {
    public static final int URI = 264940;

    public static final String OTHER_BEAN_INC = "toBeanInc";

    public int seqId;
    public int errCode;
    public Map<String, String> others = new HashMap<String, String>();

    @Override
    public final void unmarshall(ByteBuffer _bb) {
        try {
            seqId = _bb.getInt();
            errCode = _bb.getInt();
            // When nothing follows errCode, others stays as it was: an empty map on a new
            // instance.
            if (_bb.hasRemaining()) {
                ProtoCodec.readMap(_bb, others, String.class, String.class);
            }
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer _bb) {
        _bb.putInt(seqId);
        _bb.putInt(errCode);
        // The map is always written, so size must count mapSize(others) even when the map is
        // empty.
        ProtoCodec.putMap(_bb, others, String.class);
        return _bb;
    }

    @Override
    public final int size() {
        int size = 0;
        // seqId and errCode make up the 8 fixed bytes.
        size += 4;
        size += 4;
        size += ProtoCodec.mapSize(others);
        return size;
    }

    @Override
    public final int uri() {
        return 264940;
    }

    @Override
    public final String toString() {
        return MapFormatter.appendMap(new StringBuilder().append("PCS_SendVItemAck{").append("seqId=").append(seqId).append(",").append("errCode=").append(errCode).append(",")
                .append("others="), others, "}");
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
