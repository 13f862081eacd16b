/*
 * Carries the reply to a mic-link start as a short binary message: sequence id, an int result code
 * and a string reserve map. It also acts as a view state: isEnabled and isVisible come from
 * resCode, and getIndex reads a "limit_level" entry from the reserve map. An underflow while
 * reading is rethrown as InvalidProtocolData.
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

public class PCS_MicLinkStartAck implements IProtocol, ViewStateSource {
    public static int URI = 1676;
    public int seqId;
    /**
     * An int here, four bytes on the wire, unlike the single-byte result codes of the invite
     * messages.
     */
    public int resCode;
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
        // 8 fixed bytes: 4 for seqId and 4 for resCode, plus the codec's size for the map.
        return ProtoCodec.mapSize(this.reserve) + 8;
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer buffer) {
        buffer.putInt(this.seqId);
        buffer.putInt(this.resCode);
        ProtoCodec.writeMap(buffer, this.reserve, String.class);
        return buffer;
    }

    @Override
    public final void unmarshall(ByteBuffer buffer) {
        try {
            this.seqId = buffer.getInt();
            this.resCode = buffer.getInt();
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
    public final boolean isEnabled() {
        // Enabled only for resCode 0; visible only for 25, so the two are never both true.
        return this.resCode == 0;
    }

    @Override
    public final boolean isVisible() {
        return this.resCode == 25;
    }

    @Override // sg.cymeza.voicechat.ViewStateSource
    public final int getIndex() {
        String str = this.reserve.get("limit_level");
        // An absent or empty entry returns Integer.MAX_VALUE without parsing; "2" would give 2.
        if (str == null || str.isEmpty()) {
            return Integer.MAX_VALUE;
        }
        // Integer.MAX_VALUE is given to parseIntOr as the value to use in place of a parsed
        // number.
        return NumberUtils.parseIntOr(Integer.MAX_VALUE, str);
    }

    @Override
    public final String toString() {
        int seqId = this.seqId;
        int resCode = this.resCode;
        Map<String, String> map = this.reserve;
        StringBuilder sb = new StringBuilder("PCS_MicLinkStartAck{seqId=");
        // Prints seqId unsigned; -1 shows as 4294967295.
        sb.append(seqId & 4294967295L);
        sb.append(", resCode=");
        sb.append(resCode);
        sb.append(", reserve=");
        return StringBuilderHelper2.buildString(sb, map, '}');
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast rethrows the same object; the return type only lets callers write
        // "throw".
        throw (T) thrown;
    }
}
