/*
 * Encodes a fixed-size message of six numeric fields. It is send-only: marshall writes the fields
 * and unmarshall throws, so size can be a constant.
 */
package sg.dalvadex.live.protocol.setting.push;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.StringBuilderUtils3;
import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_LiveStartNotifyAck implements IProtocol {
    public static final String TAG = "PCS_LiveStartNotifyAck";
    public static final int URI = 525079;
    public int appId;
    public long msgId;
    public int recvTime;
    public int routeId;
    public int seqId;
    public int uid;

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        // The write order is the wire layout. msgId is the only 8-byte field, and it sits between
        // uid and recvTime.
        out.putInt(this.appId);
        out.putInt(this.seqId);
        out.putInt(this.routeId);
        out.putInt(this.uid);
        out.putLong(this.msgId);
        out.putInt(this.recvTime);
        return out;
    }

    @Override
    public int size() {
        // 28 is five ints at 4 bytes each (appId, seqId, routeId, uid, recvTime) plus msgId at 8.
        // This value must change whenever marshall changes.
        return 28;
    }

    @Override
    public void unmarshall(ByteBuffer in) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int uri() {
        return URI;
    }

    @Override
    public int seq() {
        return this.seqId;
    }

    @Override
    public void setSeq(int seq) {
        this.seqId = seq;
    }

    public String toString() {
        // uid and recvTime are masked with 4294967295L so they print unsigned. appId, seqId and
        // routeId print as signed ints.
        return StringBuilderUtils3.appendAndGet(new StringBuilder().append("[appId=").append(this.appId).append(", seqId=").append(this.seqId).append(", routeId=").append(this.routeId).append(", uid=").append(((long) this.uid) & 4294967295L).append(", msgId=").append(this.msgId).append(", recvTime="), ((long) this.recvTime) & 4294967295L, "]");
    }
}
