/*
 * Outbound acknowledgement that is only encoded: marshall writes six fixed-width fields in a fixed
 * order into the caller's buffer, size reports the matching byte count, and unmarshall refuses to
 * decode.
 */
package sg.cymeza.voicechat.sdk.push.proto.uid64;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_CommonOnlinePushNotifyAck_64bit implements IProtocol {
    public static final int URI = 412;

    public int appId;
    public int seqId;
    public int routeId;
    public long uid;
    public long msgId;
    public int recvTime;

    public final int uri() {
        return URI;
    }

    public final void unmarshall(ByteBuffer $in) {
        throw new UnsupportedOperationException("PCS_CommonOnlinePushNotifyAck_64bit unsupport unmarshall.");
    }

    public final String toString() {
        // The 4294967295L mask prints seqId as unsigned, so -1 shows as 4294967295; appId and
        // routeId are left out of the text.
        return "seqId=" + ((long) this.seqId & 4294967295L) + ", uid=" + this.uid + ", msgId=" + this.msgId + ", recvTime=" + this.recvTime;
    }

    public final ByteBuffer marshall(ByteBuffer $out) {
        $out.putInt(this.appId);
        $out.putInt(this.seqId);
        $out.putInt(this.routeId);
        $out.putLong(this.uid);
        $out.putLong(this.msgId);
        $out.putInt(this.recvTime);
        return $out;
    }

    /**
     * Must match marshall: three ints (12) plus two longs (16) plus recvTime (4) gives 32 bytes,
     * so both change together.
     */
    public final int size() {
        return 32;
    }

    public final int seq() {
        return this.seqId;
    }

    public final void setSeq(int seq) {
        this.seqId = seq;
    }
}
