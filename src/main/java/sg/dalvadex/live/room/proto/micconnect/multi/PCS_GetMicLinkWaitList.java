/*
 * Models a request for a room's mic link wait list, carrying only a sequence id and a room id,
 * which marshall and unmarshall handle in that order.
 */
package sg.dalvadex.live.room.proto.micconnect.multi;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.ConfigFetchContinuation2;
import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_GetMicLinkWaitList implements IProtocol {
    public static final int URI = 57484;
    public long roomId;
    public int seqId;

    @Override
    public final ByteBuffer marshall(ByteBuffer buffer) {
        buffer.putInt(this.seqId);
        buffer.putLong(this.roomId);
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
        // The constant 12 is the 4-byte seqId plus the 8-byte roomId, and it has to change if
        // marshall writes anything more.
        return 12;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("seqId:");
        // seqId is printed as unsigned, so a negative int shows as its 32-bit unsigned value.
        sb.append(((long) this.seqId) & 4294967295L);
        String sb2 = sb.toString();
        StringBuilder a = ConfigFetchContinuation2.concat(sb2, " roomId:");
        a.append(this.roomId);
        return a.toString();
    }

    @Override
    public final void unmarshall(ByteBuffer buffer) {
        // Any exception while reading is caught and dropped, so a short buffer leaves the unread
        // fields with their earlier values and the caller sees no error.
        try {
            this.seqId = buffer.getInt();
            this.roomId = buffer.getLong();
        } catch (Exception e) {
        }
    }

    @Override
    public final int uri() {
        return URI;
    }
}
