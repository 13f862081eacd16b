/*
 * Encodes and decodes a fixed 24-byte message of appId, seqId, gid, uid and op, which are written
 * and read in that same order. The class also declares two groups of named int values,
 * PING_STATUS_* and TYPE_*.
 */
package sg.dalvadex.live.room.proto;


import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_ReportOwnerStatusReq implements IProtocol {
    /**
     * From 3 up to 24 the PING_STATUS values come in pairs: each *_LEAVE value is odd and its
     * matching *_BACK value is one higher, for example PHONE_GAME at 3 and 4 and PWD_ROOM at 17
     * and 18. Below 3 the pattern differs: LEAVE_MOMENT is 0, BACK is 1 and LEAVE_MOMENT2 is 2.
     */
    public static final int PING_STATUS_BACK = 1;
    public static final int PING_STATUS_LEAVE_MOMENT = 0;
    public static final int PING_STATUS_LEAVE_MOMENT2 = 2;
    public static final int PING_STATUS_MULTI_PWD_ROOM_BACK = 20;
    public static final int PING_STATUS_MULTI_PWD_ROOM_LEAVE = 19;
    public static final int PING_STATUS_MULTY_PLAYER_BACK = 6;
    public static final int PING_STATUS_MULTY_PLAYER_LEAVE = 5;
    public static final int PING_STATUS_MULTY_SECRET_ROOM_BACK = 10;
    public static final int PING_STATUS_MULTY_SECRET_ROOM_LEAVE = 9;
    public static final int PING_STATUS_PHONE_GAME_BACK = 4;
    public static final int PING_STATUS_PHONE_GAME_LEAVE = 3;
    public static final int PING_STATUS_PHONE_GAME_PWD_BACK = 24;
    public static final int PING_STATUS_PHONE_GAME_PWD_LEAVE = 23;
    public static final int PING_STATUS_PHONE_GAME_SECRET_BACK = 16;
    public static final int PING_STATUS_PHONE_GAME_SECRET_LEAVE = 15;
    public static final int PING_STATUS_PWD_ROOM_BACK = 18;
    public static final int PING_STATUS_PWD_ROOM_LEAVE = 17;
    public static final int PING_STATUS_SECRET_ROOM_BACK = 8;
    public static final int PING_STATUS_SECRET_ROOM_LEAVE = 7;
    public static final int PING_STATUS_VOICE_PWD_ROOM_BACK = 22;
    public static final int PING_STATUS_VOICE_PWD_ROOM_LEAVE = 21;
    public static final int PING_STATUS_VOICE_ROOM_BACK = 12;
    public static final int PING_STATUS_VOICE_ROOM_LEAVE = 11;
    public static final int PING_STATUS_VOICE_SECRET_ROOM_BACK = 14;
    public static final int PING_STATUS_VOICE_SECRET_ROOM_LEAVE = 13;
    /**
     * The TYPE_* constants cover 0 through 5 with no gaps or repeats, and each is a plain value
     * rather than a bit mask.
     */
    public static final int TYPE_LOCK_ROOM = 3;
    public static final int TYPE_MULTI = 2;
    public static final int TYPE_MULTI_AUDIO_ROOM = 5;
    public static final int TYPE_MULTI_LOCK_ROOM = 4;
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_PHONE_GAME = 1;
    public static final int URI = 2062729;
    public int appId;
    public long gid;
    public int op;
    public int seqId;
    public int uid;

    public final ByteBuffer marshall(ByteBuffer byteBuffer) {
        // seqId is the second field, after appId, and marshall and unmarshall must keep this order
        // matched.
        byteBuffer.putInt(this.appId);
        byteBuffer.putInt(this.seqId);
        byteBuffer.putLong(this.gid);
        byteBuffer.putInt(this.uid);
        byteBuffer.putInt(this.op);
        return byteBuffer;
    }

    public final int seq() {
        return this.seqId;
    }

    public final void setSeq(int i) {
        this.seqId = i;
    }

    public final int size() {
        // The 24 bytes are appId, seqId, uid and op at 4 each, which make 16, plus gid at 8.
        return 24;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("PCS_ReportOwnerStatusReq{appId=");
        sb.append(this.appId);
        sb.append(", seqId=");
        sb.append(this.seqId);
        sb.append(", gid=");
        sb.append(this.gid);
        sb.append(", uid=");
        sb.append(this.uid);
        sb.append(", op=");
        return sb.append(this.op).append('}').toString();
    }

    public final int uri() {
        return 2062729;
    }

    @SneakyThrows
    public final void unmarshall(ByteBuffer byteBuffer) {
        // Each read is a fixed-width get, so any payload shorter than 24 bytes underflows. That
        // exception is rethrown as InvalidProtocolData, and fields read before it keep their new
        // values.
        try {
            this.appId = byteBuffer.getInt();
            this.seqId = byteBuffer.getInt();
            this.gid = byteBuffer.getLong();
            this.uid = byteBuffer.getInt();
            this.op = byteBuffer.getInt();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }
}
