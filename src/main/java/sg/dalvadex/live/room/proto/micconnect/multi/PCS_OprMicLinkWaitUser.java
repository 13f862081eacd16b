/*
 * Models a request to add a user to, or remove one from, a room's mic link wait list: sequence id,
 * operation code, room id, uid and a string reserve map. marshall and unmarshall keep that order,
 * with op sitting between seqId and roomId. size sums the same parts.
 */
package sg.dalvadex.live.room.proto.micconnect.multi;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.StringBuilderHelper2;
import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_OprMicLinkWaitUser implements IProtocol {
    /**
     * op is sent exactly as assigned. These constants hold 0 and 1, and nothing in this class
     * limits op to them.
     */
    public static final int ADD_MIC_LINK_WAIT_OP = 0;
    public static final int DEL_MIC_LINK_WAIT_OP = 1;
    public static final int URI = 57996;
    public int op;
    public Map<String, String> reserve;
    public long roomId;
    public int seqId;
    public int uid;

    public PCS_OprMicLinkWaitUser() {
        this.reserve = new HashMap();
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer buffer) {
        buffer.putInt(this.seqId);
        buffer.putInt(this.op);
        buffer.putLong(this.roomId);
        buffer.putInt(this.uid);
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
        // The fixed part is 4 (seqId) + 4 (op) + 8 (roomId) + 4 (uid) = 20 bytes, plus the encoded
        // reserve map.
        return ProtoCodec.sizeOfMap(this.reserve) + (((4 + 4) + 8) + 4);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PCS_OprMicLinkWaitUser{seqId=");
        sb.append(((long) this.seqId) & 4294967295L);
        sb.append(", op=");
        sb.append(this.op);
        sb.append(", roomId=");
        sb.append(this.roomId);
        sb.append(", uid=");
        sb.append(this.uid);
        sb.append(", reserve=");
        return StringBuilderHelper2.buildString(sb, this.reserve, '}');
    }

    @Override
    public final void unmarshall(ByteBuffer buffer) {
        // Any exception while reading is swallowed, so a truncated message leaves the later fields
        // unchanged.
        try {
            this.seqId = buffer.getInt();
            this.op = buffer.getInt();
            this.roomId = buffer.getLong();
            this.uid = buffer.getInt();
            ProtoCodec.readMap(buffer, this.reserve, String.class, String.class);
        } catch (Exception e) {
        }
    }

    @Override
    public final int uri() {
        return URI;
    }
}
