/*
 * Carries the reply to a mic-link invite as a fixed-order binary message, and also exposes that
 * reply as a view state. The encode and decode paths use one field order, with resCode placed
 * before ts, unlike PCS_MicLinkInvite. isEnabled and isVisible are chosen by resCode alone, and
 * getIndex reads a "limit_level" entry from the reserve map, with Integer.MAX_VALUE when it is
 * absent or empty. An underflow while reading is rethrown as InvalidProtocolData.
 */
package sg.dalvadex.live.room.proto.micconnect;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.StringBuilderHelper2;
import sg.cymeza.voicechat.NumberUtils;
import sg.cymeza.voicechat.ViewStateSource;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_MicLinkInviteAck implements IProtocol, ViewStateSource {
    public static int URI = 652;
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
        // Same 40 fixed bytes as the invite: 4+4+8+4+4+1+2+1+8+4 in this class's order, plus the
        // codec's size for the reserve map.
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
        // resCode is written before ts; unmarshall reads them in the same order, and both must
        // change together.
        buffer.put(this.resCode);
        buffer.putLong(this.ts);
        ProtoCodec.writeMap(buffer, this.reserve, String.class);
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
            this.resCode = buffer.get();
            this.ts = buffer.getLong();
            ProtoCodec.readMap(buffer, this.reserve, String.class, String.class);
            this.inviteType = buffer.getInt();
        } catch (BufferUnderflowException e) {
            // Fields read before the underflow keep their values.
            throw sneakyThrow(new InvalidProtocolData(e));
        }
    }

    @Override
    public final int uri() {
        return URI;
    }

    @Override // sg.cymeza.voicechat.ViewStateSource
    public final boolean isEnabled() {
        // Enabled only for resCode 0; any other code, including 25, gives false.
        return this.resCode == 0;
    }

    @Override // sg.cymeza.voicechat.ViewStateSource
    public final boolean isVisible() {
        // Visible only for resCode 25, so a reply is never both enabled and visible.
        return this.resCode == 25;
    }

    @Override // sg.cymeza.voicechat.ViewStateSource
    public final int getIndex() {
        // Reads the level from the reserve map; for example "3" gives 3.
        String str = this.reserve.get("limit_level");
        if (str == null || str.isEmpty()) {
            // An absent or empty entry skips parsing and returns the largest int.
            return Integer.MAX_VALUE;
        }
        // Integer.MAX_VALUE is passed to parseIntOr as the value to use in place of a parsed
        // number.
        return NumberUtils.parseIntOr(Integer.MAX_VALUE, str);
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
        byte resCode = this.resCode;
        long ts = this.ts;
        int inviteType = this.inviteType;
        Map<String, String> map = this.reserve;
        StringBuilder sb = new StringBuilder("PCS_MicLinkInviteAck{seqId=");
        // Prints seqId as unsigned; -2 shows as 4294967294.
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
        sb.append(", resCode=");
        sb.append((int) resCode);
        sb.append(", ts=");
        sb.append(ts);
        sb.append(", inviteType=");
        sb.append(inviteType);
        sb.append(", reserve=");
        return StringBuilderHelper2.buildString(sb, map, '}');
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast rethrows the same object, and the return type lets callers write "throw
        // sneakyThrow(...)".
        throw (T) thrown;
    }
}
