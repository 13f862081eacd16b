/*
 * Models the reply to a wait-list query. It starts with five header fields (sequence id, room id,
 * timestamp, maximum length, result code). These are followed by the list of waiting users, the
 * mic mode, the room attribute and a string reserve map. marshall and unmarshall walk that order,
 * and size sums the same parts. getResCode exposes the result code through IResProtocol, so code
 * that only knows that interface can check the outcome.
 */
package sg.dalvadex.live.room.proto.micconnect.multi;


import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.dalvadex.live.room.utils.IResProtocol;

public class PCS_GetMicLinkWaitListRes implements IProtocol, IResProtocol {
    public static final int URI = 57740;
    public int maxLength;
    public int micMode;
    public int micRoomAttr;
    public Map<String, String> reserve;
    public int resCode;
    public long roomId;
    public int seqId;
    public long timestamp;
    public ArrayList<WaitListUserInfo> waitList;

    public PCS_GetMicLinkWaitListRes() {
        this.waitList = new ArrayList();
        this.reserve = new HashMap();
    }

    @Override
    public final int getResCode() {
        return this.resCode;
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer buffer) {
        buffer.putInt(this.seqId);
        buffer.putLong(this.roomId);
        buffer.putLong(this.timestamp);
        buffer.putInt(this.maxLength);
        buffer.putInt(this.resCode);
        ProtoCodec.writeList(buffer, this.waitList, WaitListUserInfo.class);
        buffer.putInt(this.micMode);
        buffer.putInt(this.micRoomAttr);
        ProtoCodec.writeMap(buffer, this.reserve, String.class);
        return buffer;
    }

    @Override
    public final int seq() {
        return this.seqId;
    }

    @Override
    public final void setSeq(int seq) {
        this.seqId = seq;
    }

    @Override
    public final int size() {
        // 28 is 4 (seqId) + 8 (roomId) + 8 (timestamp) + 4 (maxLength) + 4 (resCode); the two 4s
        // after the list are micMode and micRoomAttr.
        return ProtoCodec.sizeOfMap(this.reserve) + (((28 + ProtoCodec.sizeOfList(this.waitList)) + 4) + 4);
    }

    @Override
    public final String toString() {
        StringBuilder a = new StringBuilder("PCS_GetMicLinkWaitListRes{seqId=");
        a.append(this.seqId);
        a.append(", roomId=");
        a.append(this.roomId);
        a.append(", timestamp=");
        a.append(this.timestamp);
        a.append(", maxLength=");
        a.append(this.maxLength);
        a.append(", resCode=");
        a.append(this.resCode);
        a.append(", waitList=");
        a.append(this.waitList);
        a.append(", micMode=");
        a.append(this.micMode);
        a.append(", micRoomAttr=");
        // The printed form stops at micRoomAttr; reserve is not included.
        return a.append(this.micRoomAttr).append('}').toString();
    }

    @Override
    public final void unmarshall(ByteBuffer buffer) {
        // Every field is read unconditionally and any exception is swallowed. A reply cut short
        // after the list keeps the earlier values of micMode, micRoomAttr and reserve without
        // reporting an error.
        try {
            this.seqId = buffer.getInt();
            this.roomId = buffer.getLong();
            this.timestamp = buffer.getLong();
            this.maxLength = buffer.getInt();
            this.resCode = buffer.getInt();
            // The list created by the constructor is handed to ProtoCodec.readList, with entries
            // decoded as WaitListUserInfo.
            ProtoCodec.readList(buffer, this.waitList, WaitListUserInfo.class);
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
