/*
 * Models a server push that adds users to a room's mic link wait list: room id, timestamp, the
 * added users, mic mode, room attribute and a string reserve map. The message carries no sequence
 * id on the wire, so seq always returns 0 and setSeq discards its argument. marshall, unmarshall
 * and size all follow the same field order.
 */
package sg.dalvadex.live.room.proto.micconnect.multi;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ConfigFetchContinuation2;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_MicLinkWaitListPush implements IProtocol {
    public static final int URI = 58508;
    public ArrayList<WaitListUserInfo> addWaitList;
    public int micMode;
    public int micRoomAttr;
    public Map<String, String> reserve;
    public long roomId;
    public long timestamp;

    public PCS_MicLinkWaitListPush() {
        this.addWaitList = new ArrayList();
        this.reserve = new HashMap();
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer buffer) {
        buffer.putLong(this.roomId);
        buffer.putLong(this.timestamp);
        ProtoCodec.writeList(buffer, this.addWaitList, WaitListUserInfo.class);
        buffer.putInt(this.micMode);
        buffer.putInt(this.micRoomAttr);
        ProtoCodec.writeMap(buffer, this.reserve, String.class);
        return buffer;
    }

    @Override
    public final int seq() {
        return 0;
    }

    /**
     * The argument is ignored because there is no field to hold it; a caller that sets a sequence
     * still reads 0 from seq.
     */
    @Override
    public final void setSeq(int seq) {
    }

    @Override
    public final int size() {
        // The fixed part is 8 (roomId) + 8 (timestamp) + 4 (micMode) + 4 (micRoomAttr) = 24 bytes,
        // plus the encoded list and map.
        return ProtoCodec.sizeOfMap(this.reserve) + ((8 + 8) + ProtoCodec.sizeOfList(this.addWaitList) + 4 + 4);
    }

    @Override
    public final String toString() {
        // Only the size of addWaitList is printed, not its entries, and reserve is left out.
        StringBuilder a = ConfigFetchContinuation2.concat(" roomId:" + this.roomId, " timestamp:");
        a.append(this.timestamp);
        StringBuilder a2 = ConfigFetchContinuation2.concat(a.toString(), " addWaitList size:");
        a2.append(this.addWaitList.size());
        StringBuilder a3 = ConfigFetchContinuation2.concat(a2.toString(), " micMode:");
        a3.append(this.micMode);
        StringBuilder a4 = ConfigFetchContinuation2.concat(a3.toString(), " micRoomAttr:");
        a4.append(this.micRoomAttr);
        return a4.toString();
    }

    @Override
    public final void unmarshall(ByteBuffer buffer) {
        // Any exception during decoding is swallowed, so a truncated push leaves the later fields
        // at their previous values.
        try {
            this.roomId = buffer.getLong();
            this.timestamp = buffer.getLong();
            ProtoCodec.readList(buffer, this.addWaitList, WaitListUserInfo.class);
            this.micMode = buffer.getInt();
            this.micRoomAttr = buffer.getInt();
            ProtoCodec.readMap(buffer, this.reserve, String.class, String.class);
        } catch (Exception e) {
        }
    }

    @Override
    public final int uri() {
        return URI;
    }
}
