/*
 * Encodes and decodes a fixed-length request of six fields, uid, gid, owner, type, seqId and
 * appid, in that order in both marshall and unmarshall. seq and setSeq act on the fifth field,
 * seqId, not on the first.
 */
package sg.dalvadex.live.room.proto;

import sg.cymeza.voicechat.StringKeys;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_QueryRoomDataReq implements IProtocol {
    public static final int URI = 2310025;
    public int appid;
    public long gid;
    public int owner;
    public int seqId;
    public int type;
    public int uid;

    public final ByteBuffer marshall(ByteBuffer byteBuffer) {
        byteBuffer.putInt(this.uid);
        byteBuffer.putLong(this.gid);
        byteBuffer.putInt(this.owner);
        byteBuffer.putInt(this.type);
        byteBuffer.putInt(this.seqId);
        byteBuffer.putInt(this.appid);
        return byteBuffer;
    }

    public final int seq() {
        return this.seqId;
    }

    public final void setSeq(int i) {
        this.seqId = i;
    }

    public final int size() {
        // The 28 bytes are gid at 8 plus five int fields at 4 each, 8 + 5 × 4 = 28.
        return 28;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("PCS_QueryRoomDataReq{uid=");
        sb.append(this.uid);
        sb.append(", gid=");
        sb.append(this.gid);
        sb.append(", owner=");
        sb.append(this.owner);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", seqId=");
        sb.append(this.seqId);
        sb.append(", appid=");
        // appid is an int here and widens to long when it is passed to appendLongAndChar, and the
        // closing brace comes from that call's char argument.
        return StringKeys.appendLongAndChar(sb, this.appid, '}');
    }

    public final int uri() {
        return 2310025;
    }

    @SneakyThrows
    public final void unmarshall(ByteBuffer byteBuffer) {
        try {
            this.uid = byteBuffer.getInt();
            this.gid = byteBuffer.getLong();
            this.owner = byteBuffer.getInt();
            this.type = byteBuffer.getInt();
            this.seqId = byteBuffer.getInt();
            this.appid = byteBuffer.getInt();
        } catch (BufferUnderflowException e) {
            // A buffer shorter than 28 bytes underflows on some getInt or getLong and surfaces as
            // InvalidProtocolData, with the fields read so far already replaced.
            throw new InvalidProtocolData(e);
        }
    }
}
