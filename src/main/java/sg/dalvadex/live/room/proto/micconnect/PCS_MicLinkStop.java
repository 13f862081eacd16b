/*
 * Carries the end of a mic link as a fixed-order binary message: sequence, session, room, sender,
 * target, mic number, an int reason, then a string reserve map. It has no mic type flag, result
 * code or invite type. marshall, unmarshall and size() describe the same layout and must change
 * together. An underflow while reading is rethrown as InvalidProtocolData.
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

public class PCS_MicLinkStop implements IProtocol {
    public static int URI = 1932;
    public short micNum;
    public int sessionId;
    public long roomId;
    public int seqId;
    public int fromUid;
    public int targetUid;
    /**
     * Sent as a full four-byte int directly after micNum.
     */
    public int reason;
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
        // 30 fixed bytes: 4 seqId + 4 sessionId + 8 roomId + 4 fromUid + 4 targetUid + 2 micNum +
        // 4 reason, plus the codec's size for the reserve map.
        return ProtoCodec.mapSize(this.reserve) + 30;
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer buffer) {
        buffer.putInt(this.seqId);
        buffer.putInt(this.sessionId);
        buffer.putLong(this.roomId);
        buffer.putInt(this.fromUid);
        buffer.putInt(this.targetUid);
        buffer.putShort(this.micNum);
        buffer.putInt(this.reason);
        // The map comes last here, so no fixed field depends on its length.
        ProtoCodec.writeMap(buffer, this.reserve, String.class);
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
            this.micNum = buffer.getShort();
            this.reason = buffer.getInt();
            ProtoCodec.readMap(buffer, this.reserve, String.class, String.class);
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
        short micNum = this.micNum;
        int reason = this.reason;
        Map<String, String> map = this.reserve;
        StringBuilder sb = new StringBuilder("PCS_MicLinkStop{seqId=");
        // Prints seqId unsigned; for example -3 appears as 4294967293.
        sb.append(seqId & 4294967295L);
        sb.append(", sessionId=");
        sb.append(sessionId);
        sb.append(", roomId=");
        sb.append(roomId);
        sb.append(", fromUid=");
        sb.append(fromUid);
        sb.append(", targetUid=");
        sb.append(targetUid);
        sb.append(", micNum=");
        sb.append((int) micNum);
        sb.append(", reason=");
        sb.append(reason);
        sb.append(", reserve=");
        return StringBuilderHelper2.buildString(sb, map, '}');
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast rethrows the given exception unchanged; the return type lets callers
        // write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
