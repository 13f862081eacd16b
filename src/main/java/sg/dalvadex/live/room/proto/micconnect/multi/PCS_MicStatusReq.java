/*
 * Models a request to change a user's mic status in a room: sequence id, room id, uid, status,
 * seat number and a string reserve map, encoded and decoded in that order. setFrom records a
 * "from" tag in the reserve map. It must be called before size and marshall for the tag to be
 * counted and sent.
 */
package sg.dalvadex.live.room.proto.micconnect.multi;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.AppLog;
import sg.cymeza.voicechat.ConfigFetchContinuation2;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_MicStatusReq implements IProtocol {
    public static final int URI = 60812;
    public Map<String, String> reserve;
    public long roomId;
    public int seatNum;
    public int seqId;
    public int status;
    public int uid;

    public PCS_MicStatusReq() {
        this.reserve = new HashMap();
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer buffer) {
        buffer.putInt(this.seqId);
        buffer.putLong(this.roomId);
        buffer.putInt(this.uid);
        buffer.putInt(this.status);
        buffer.putInt(this.seatNum);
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
        // The fixed part is 4 + 8 + 4 + 4 + 4 = 24 bytes, for seqId, roomId, uid, status and
        // seatNum.
        return ProtoCodec.sizeOfMap(this.reserve) + ((((4 + 8) + 4) + 4) + 4);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(" seqId:");
        sb.append(((long) this.seqId) & 4294967295L);
        String sb2 = sb.toString();
        StringBuilder a = ConfigFetchContinuation2.concat(sb2, " roomId:");
        a.append(this.roomId);
        String sb3 = a.toString();
        StringBuilder a2 = ConfigFetchContinuation2.concat(sb3, " status:");
        a2.append(this.status);
        String sb4 = a2.toString();
        StringBuilder a3 = ConfigFetchContinuation2.concat(sb4, " uid:");
        // uid is printed as unsigned in the same way as seqId, so a negative uid shows as its
        // 32-bit unsigned value.
        a3.append(((long) this.uid) & 4294967295L);
        StringBuilder a4 = ConfigFetchContinuation2.concat(a3.toString(), " seatNum:");
        a4.append(this.seatNum);
        StringBuilder u = ConfigFetchContinuation2.concat(a4.toString(), " reserve:");
        u.append(this.reserve);
        return u.toString();
    }

    @Override
    public final void unmarshall(ByteBuffer buffer) {
        // Exceptions are swallowed, so a malformed buffer never reaches the caller as an error.
        try {
            this.seqId = buffer.getInt();
            this.roomId = buffer.getLong();
            this.uid = buffer.getInt();
            this.status = buffer.getInt();
            // seatNum and reserve are optional on decode. A message that ends after status leaves
            // them unchanged, although marshall always writes both.
            if (buffer.hasRemaining()) {
                this.seatNum = buffer.getInt();
            }
            if (buffer.hasRemaining()) {
                ProtoCodec.readMap(buffer, this.reserve, String.class, String.class);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final int uri() {
        return URI;
    }

    /**
     * Stores the tag under the key "from", replacing any earlier value for that key, and logs it
     * first.
     */
    public final void setFrom(String from) {
        AppLog.info("PCS_MicStatusReq", "setFrom = [" + from + "]");
        this.reserve.put("from", from);
    }
}
