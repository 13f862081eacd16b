/*
 * Encodes a mic seat state report as a fixed 20-byte packet sent under URI 0xd38c: room, seat
 * number, user, session, status byte and flag byte.
 */
package sg.dalvadex.live.room.proto.micconnect;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_ClientMicStCorrectNotify implements IProtocol {
    public static final int URI = 0xd38c;

    public long roomId;
    public short micNum;
    public int uid;
    public int sessionId;
    public byte status;

    public byte micType;

    @Override
    public final ByteBuffer marshall(ByteBuffer byteBuffer) {
        byteBuffer.putLong(roomId);
        byteBuffer.putShort(micNum);
        byteBuffer.putInt(uid);
        byteBuffer.putInt(sessionId);
        byteBuffer.put(status);
        byteBuffer.put(micType);
        return byteBuffer;
    }

    @Override
    public final int uri() {
        return URI;
    }

    @Override
    public final int seq() {
        // Carries no sequence number: seq always returns 0 and setSeq keeps nothing.
        return 0;
    }

    @Override
    public final void setSeq(int i) {

    }

    @Override
    public final int size() {
        // 8+2+4+4+1+1 = 20, matching the field widths that marshall writes.
        return 8 + 2 + 4 + 4 + 1 + 1;
    }

    @Override
    public final void unmarshall(ByteBuffer byteBuffer) {

    }

    @Override
    public final String toString() {
        return "PCS_ClientMicStCorrectNotify{" +
                "roomId=" + roomId +
                ", micNum=" + micNum +
                ", uid=" + uid +
                ", sessionId=" + sessionId +
                ", status=" + status +
                ", micType=" + micType +
                '}';
    }
}
