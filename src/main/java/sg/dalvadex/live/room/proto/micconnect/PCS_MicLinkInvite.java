/*
 * Carries a mic-link invite between two users in a room as a fixed-order binary message. marshall
 * and unmarshall walk the same field sequence (sequence, session, room, sender, target, mic type
 * flag, mic number, timestamp, result code, string reserve map, invite type), so any change to one
 * must be made to the other and to size(). An underflow while reading is rethrown as
 * InvalidProtocolData.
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

public class PCS_MicLinkInvite implements IProtocol {
    /**
     * URI is a non-final static that uri() reads on every call, so reassigning it changes what all
     * instances report.
     */
    public static int URI = 396;
    public short micNum;
    public int sessionId;
    public long roomId;
    public int seqId;
    public int fromUid;
    public int targetUid;
    public byte micTypeFlag;
    public long ts;
    public int inviteType;
    public byte resCode;
    public Map<String, String> reserve = new HashMap<>();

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
        // The 40 fixed bytes are 4 seqId + 4 sessionId + 8 roomId + 4 fromUid + 4 targetUid + 1
        // micTypeFlag + 2 micNum + 8 ts + 1 resCode + 4 inviteType; ProtoCodec sizes the reserve
        // map.
        return ProtoCodec.mapSize(this.reserve) + 40;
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
        buffer.putLong(this.ts);
        // Here ts comes before resCode, while PCS_MicLinkInviteAck puts resCode first, so the two
        // classes cannot decode each other's bytes.
        buffer.put(this.resCode);
        ProtoCodec.writeMap(buffer, this.reserve, String.class);
        // inviteType sits after the variable-length map, so its offset is known only once the map
        // has been written or read.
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
            this.ts = buffer.getLong();
            this.resCode = buffer.get();
            ProtoCodec.readMap(buffer, this.reserve, String.class, String.class);
            this.inviteType = buffer.getInt();
        } catch (BufferUnderflowException e) {
            // Fields decoded before the underflow keep their new values.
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
        long ts = this.ts;
        byte resCode = this.resCode;
        int inviteType = this.inviteType;
        Map<String, String> map = this.reserve;
        StringBuilder sb = new StringBuilder("PCS_MicLinkInvite{seqId=");
        // Masking with 4294967295L widens seqId to a long and prints it unsigned; for example -1
        // prints as 4294967295.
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
        sb.append(", ts=");
        sb.append(ts);
        sb.append(", resCode=");
        sb.append((int) resCode);
        sb.append(", inviteType=");
        sb.append(inviteType);
        sb.append(", reserve=");
        return StringBuilderHelper2.buildString(sb, map, '}');
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast rethrows the same exception object; the return type exists only so the
        // caller can write "throw".
        throw (T) thrown;
    }
}
