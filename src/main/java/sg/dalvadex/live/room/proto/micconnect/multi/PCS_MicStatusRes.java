/*
 * Models the reply to a mic status request: a sequence id, a room id and a one-byte result code,
 * written and read in that order.
 */
package sg.dalvadex.live.room.proto.micconnect.multi;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.ConfigFetchContinuation2;
import sg.dalvadex.live.room.utils.IResProtocol;

public class PCS_MicStatusRes implements IResProtocol {
    public static final int URI = 61068;
    public byte resCode;
    public long roomId;
    public int seqId;

    @Override
    public final int getResCode() {
        // resCode is a signed byte widened to int, so a wire value of 0xFF is returned as -1, not
        // 255.
        return this.resCode;
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer buffer) {
        buffer.putInt(this.seqId);
        buffer.putLong(this.roomId);
        buffer.put(this.resCode);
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
        // 13 bytes: 4 for seqId, 8 for roomId and 1 for resCode.
        return 13;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(" seqId:");
        sb.append(((long) this.seqId) & 4294967295L);
        String sb2 = sb.toString();
        StringBuilder a = ConfigFetchContinuation2.concat(sb2, " roomId:");
        a.append(this.roomId);
        StringBuilder a2 = ConfigFetchContinuation2.concat(a.toString(), " resCode:");
        a2.append(this.resCode);
        return a2.toString();
    }

    @Override
    public final void unmarshall(ByteBuffer buffer) {
        // Exceptions are caught and dropped, so a short buffer leaves roomId or resCode at their
        // prior values.
        try {
            this.seqId = buffer.getInt();
            this.roomId = buffer.getLong();
            this.resCode = buffer.get();
        } catch (Exception e) {
        }
    }

    @Override
    public final int uri() {
        return URI;
    }
}
