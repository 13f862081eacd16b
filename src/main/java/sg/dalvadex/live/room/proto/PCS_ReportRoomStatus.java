/*
 * Builds an outbound message of seqId, fromUid and roomId followed by the attri map of String keys
 * to Integer values. unmarshall throws UnsupportedOperationException, so the class is only
 * encoded.
 */
package sg.dalvadex.live.room.proto;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.StringBuilderHelper2;
import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_ReportRoomStatus implements IProtocol {
    public static final String ATTRI_KEY_BLACKSCREEN = "blackscreen";
    public static final int URI = 2311049;
    public int fromUid;
    public long roomId;
    public int seqId;
    public Map<String, Integer> attri = new HashMap<>();

    public final ByteBuffer marshall(ByteBuffer byteBuffer) {
        byteBuffer.putInt(this.seqId);
        byteBuffer.putInt(this.fromUid);
        byteBuffer.putLong(this.roomId);
        ProtoCodec.marshallMap(byteBuffer, this.attri, Integer.class);
        return byteBuffer;
    }

    public final int seq() {
        return this.seqId;
    }

    public final void setSeq(int i) {
        this.seqId = i;
    }

    public final int size() {
        // The 16 bytes cover the fixed fields, seqId and fromUid at 4 each plus roomId at 8, and
        // ProtoCodec.calcMapSize adds the map's share.
        return ProtoCodec.calcMapSize(this.attri) + 16;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("PCS_ReportRoomStatus{seqId=");
        sb.append(this.seqId);
        sb.append(", fromUid=");
        sb.append(this.fromUid);
        sb.append(", roomId=");
        sb.append(this.roomId);
        sb.append(", attri=");
        // The map is rendered by StringBuilderHelper2, which also receives the closing brace to
        // append.
        return StringBuilderHelper2.buildString(sb, this.attri, '}');
    }

    public final int uri() {
        return 2311049;
    }

    public final void unmarshall(ByteBuffer byteBuffer) {
        throw new UnsupportedOperationException();
    }
}
