/*
 * Carries the start of a mic link as a fixed-order binary message: sequence, session, room,
 * sender, target, mic type flag and mic number, then two variable-length maps (string reserve
 * entries and short-keyed seat info strings), then invite type. There is no result code or
 * timestamp. marshall, unmarshall and size() describe the same layout. An underflow while reading
 * is rethrown as InvalidProtocolData.
 */
package sg.dalvadex.live.room.proto.micconnect;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.StringBuilderHelper2;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_MicLinkStart implements IProtocol {
    public static int URI = 1420;
    public short micNum;
    public int sessionId;
    public long roomId;
    public int seqId;
    public int fromUid;
    public int targetUid;
    public byte micTypeFlag;
    public Map<String, String> reserve = new HashMap<>();
    public int inviteType;
    /**
     * Keyed by short and holding strings; it is encoded after reserve and before inviteType.
     */
    public Map<Short, String> micExtraInfo = new HashMap<>();

    @Override
    public final int seq() {
        return this.seqId;
    }

    @Override
    public final void setSeq(int seqId) {
        this.seqId = seqId;
    }

    @Override
    public final int size() {
        // 27 is 4 seqId + 4 sessionId + 8 roomId + 4 fromUid + 4 targetUid + 1 micTypeFlag + 2
        // micNum, and the 4 is inviteType; the codec sizes both maps.
        return ProtoCodec.mapSize(this.reserve) + 27 + 4 + ProtoCodec.mapSize(this.micExtraInfo);
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer buffer) {
        buffer.putInt(this.seqId);
        buffer.putInt(this.sessionId);
        buffer.putLong(this.roomId);
        buffer.putInt(this.fromUid);
        buffer.putInt(this.targetUid);
        buffer.put(this.micTypeFlag);
        buffer.putShort(this.micNum);
        ProtoCodec.writeMap(buffer, this.reserve, String.class);
        // The class argument names the value type; the short keys are handled by the codec from
        // the map itself.
        ProtoCodec.writeMap(buffer, this.micExtraInfo, String.class);
        // Written after both maps, so its position depends on both map sizes.
        buffer.putInt(this.inviteType);
        return buffer;
    }

    @Override
    public final void unmarshall(ByteBuffer buffer) {
        try {
            this.seqId = buffer.getInt();
            this.sessionId = buffer.getInt();
            this.roomId = buffer.getLong();
            this.fromUid = buffer.getInt();
            this.targetUid = buffer.getInt();
            this.micTypeFlag = buffer.get();
            this.micNum = buffer.getShort();
            ProtoCodec.readMap(buffer, this.reserve, String.class, String.class);
            // Keys are decoded as Short to match micExtraInfo's declared key type.
            ProtoCodec.readMap(buffer, this.micExtraInfo, Short.class, String.class);
            this.inviteType = buffer.getInt();
        } catch (BufferUnderflowException e) {
            // Fields read before the underflow keep their new values.
            throw sneakyThrow(new InvalidProtocolData(e));
        }
    }

    @Override
    public final int uri() {
        return URI;
    }

    @Override
    public final String toString() {
        int seqId = this.seqId;
        int sessionId = this.sessionId;
        long roomId = this.roomId;
        int fromUid = this.fromUid;
        int targetUid = this.targetUid;
        byte micTypeFlag = this.micTypeFlag;
        short micNum = this.micNum;
        Map<String, String> map = this.reserve;
        int inviteType = this.inviteType;
        Map<Short, String> extraInfo = this.micExtraInfo;
        StringBuilder sb = new StringBuilder("PCS_MicLinkStart{seqId=");
        sb.append(seqId & 4294967295L);
        sb.append(", sessionId=");
        sb.append(sessionId);
        sb.append(", roomId=");
        sb.append(roomId);
        sb.append(", fromUid=");
        sb.append(fromUid);
        sb.append(", targetUid=");
        sb.append(targetUid);
        sb.append(", micTypeFlag=");
        sb.append((int) micTypeFlag);
        sb.append(", micNum=");
        sb.append((int) micNum);
        sb.append(", reserve=");
        // reserve is appended with the map's own toString, while micExtraInfo at the end goes
        // through StringBuilderHelper2.
        sb.append(map);
        sb.append(", inviteType=");
        sb.append(inviteType);
        sb.append(", micExtraInfo=");
        // The helper receives the seat map and the closing brace; its return value is the finished
        // text.
        return StringBuilderHelper2.buildString(sb, extraInfo, '}');
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast rethrows the same exception object; the return type lets callers write
        // "throw".
        throw (T) thrown;
    }
}
