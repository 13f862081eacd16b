/*
 * Request for common config entries: an app id, a sequence number, a list of integer request types
 * and a string map of client details. marshall writes them in that order and unmarshall reads them
 * in the same order. size is 8 for the two ints plus the codec sizes of the list and the map. It
 * implements both Marshallable and IProtocol, and its uri is a bare literal with no named
 * constant.
 */
package sg.dalvadex.live.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.StringBuilderHelper2;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_QueryCommonConfigReq implements Marshallable, IProtocol {
    public int appId;
    public int seqId;
    /**
     * Both containers start empty rather than null, so callers can add to them directly.
     */
    public List<Integer> reqTypes = new ArrayList();
    public Map<String, String> clientInfo = new HashMap();

    public final void unmarshall(ByteBuffer buffer) throws InvalidProtocolData {
        try {
            this.appId = buffer.getInt();
            this.seqId = buffer.getInt();
            ProtoCodec.unmarshallCollection(buffer, this.reqTypes, Integer.class);
            ProtoCodec.unmarshallMap(buffer, this.clientInfo, String.class, String.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    public final ByteBuffer marshall(ByteBuffer buffer) {
        buffer.putInt(this.appId);
        buffer.putInt(this.seqId);
        ProtoCodec.marshallCollection(buffer, this.reqTypes, Integer.class);
        ProtoCodec.marshallMap(buffer, this.clientInfo, String.class);
        return buffer;
    }

    public final int size() {
        int size = 0 + 4 + 4;
        size += ProtoCodec.calcCollectionSize(this.reqTypes);
        size += ProtoCodec.calcMapSize(this.clientInfo);
        return size;
    }

    public final int uri() {
        // The V2 request shares this layout but reports 4100125.
        return 461853;
    }

    public final void setSeq(int seqId) {
        this.seqId = seqId;
    }

    public final int seq() {
        return this.seqId;
    }

    public final String toString() {
        return StringBuilderHelper2.buildString(new StringBuilder("PCS_QueryCommonConfigReq{appId=").append(this.appId).append(", seqId=").append(this.seqId).append(", reqTypes=").append(this.reqTypes).append(", clientInfo="), this.clientInfo, '}');
    }
}
