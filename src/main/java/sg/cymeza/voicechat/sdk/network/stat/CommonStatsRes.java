/*
 * Reply type for CommonStatsReq in the manager's sendRequest callback; on the wire it is only the
 * 4-byte sequence id, so size is fixed at 4 and uri returns the URI value.
 */
package sg.cymeza.voicechat.sdk.network.stat;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;

public class CommonStatsRes implements IProtocol {
    public static final int URI = 516552;
    public int seqId;

    public final ByteBuffer marshall(ByteBuffer peer) {
        peer.putInt(this.seqId);
        return peer;
    }

    public final int seq() {
        return this.seqId;
    }

    public final void setSeq(int seqId) {
        this.seqId = seqId;
    }

    public final int size() {
        return 4;
    }

    public final void unmarshall(ByteBuffer peer) {
        this.seqId = peer.getInt();
    }

    public final int uri() {
        return 516552;
    }
}
