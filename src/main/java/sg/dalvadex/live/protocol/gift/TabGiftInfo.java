/*
 * Holds an element record rather than a full message: it implements Marshallable with no sequence
 * number or uri. It is written as tabId, tabName, the integer gift list, then a string-to-string
 * map, and unmarshall reads the same order. size totals 4 for tabId plus the encoded sizes of the
 * name, the list and the map.
 */
package sg.dalvadex.live.protocol.gift;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class TabGiftInfo implements Marshallable {
    public ArrayList<Integer> giftList = new ArrayList();
    /**
     * A HashMap has no defined iteration order, so entries may be visited in a different order
     * from the one they were added in.
     */
    public HashMap<String, String> others = new HashMap();
    public int tabId;
    public String tabName;

    @Override
    public final ByteBuffer marshall(ByteBuffer buffer) {
        buffer.putInt(this.tabId);
        ProtoCodec.marshallString(buffer, this.tabName);
        ProtoCodec.marshallCollection(buffer, this.giftList, Integer.class);
        ProtoCodec.marshallMap(buffer, this.others, String.class);
        return buffer;
    }

    @Override
    public final int size() {
        // Sums the same four parts marshall writes, in a different textual order; addition makes
        // that order irrelevant.
        return ProtoCodec.calcMapSize(this.others) + (ProtoCodec.calcCollectionSize(this.giftList) + (4 + ProtoCodec.calcStringSize(this.tabName)));
    }

    @Override
    public final String toString() {
        return new StringBuilder().append("TabGiftInfo{tabId=").append(this.tabId).append(",tabName=").append(this.tabName).append(",giftList=").append(this.giftList).append(",others=").append(this.others).append("}").toString();
    }

    @Override
    public final void unmarshall(ByteBuffer buffer) {
        try {
            this.tabId = buffer.getInt();
            this.tabName = ProtoCodec.unmarshallString(buffer);
            ProtoCodec.unmarshallCollection(buffer, this.giftList, Integer.class);
            // Keys and values are both decoded as String, matching the map's declared types.
            ProtoCodec.unmarshallMap(buffer, this.others, String.class, String.class);
        } catch (BufferUnderflowException e) {
            // An underflow in any of the four parts becomes InvalidProtocolData, and the parts
            // decoded before it keep their new values.
            throw new InvalidProtocolData(e);
        }
    }
}
