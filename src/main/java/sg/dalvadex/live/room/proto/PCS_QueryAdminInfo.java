/*
 * Builds an outbound message of three fixed fields, appId, seqId and roomId, written in that
 * order. unmarshall throws UnsupportedOperationException, so the class is only encoded and never
 * decoded.
 */
package sg.dalvadex.live.room.proto;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.StringKeys;
import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_QueryAdminInfo implements IProtocol {
    public static final int URI = 753027;
    public int appId;
    public long roomId;
    public int seqId;

    public final ByteBuffer marshall(ByteBuffer byteBuffer) {
        byteBuffer.putInt(this.appId);
        byteBuffer.putInt(this.seqId);
        byteBuffer.putLong(this.roomId);
        return byteBuffer;
    }

    public final int seq() {
        return this.seqId;
    }

    public final void setSeq(int i) {
        this.seqId = i;
    }

    public final int size() {
		// The 16 bytes are appId and seqId at 4 each plus roomId at 8; the message has no
		// variable-length part.
		return 16;
	}

    public final String toString() {
        StringBuilder sb = new StringBuilder("PCS_QueryAdminInfoRes{appId=");
        sb.append(this.appId);
        sb.append(", seqId=");
        sb.append(this.seqId);
        sb.append(", roomId=");
        return StringKeys.appendLongAndChar(sb, this.roomId, '}');
    }

    public final int uri() {
        return 753027;
    }

    public final void unmarshall(ByteBuffer byteBuffer) {
        throw new UnsupportedOperationException();
    }
}
