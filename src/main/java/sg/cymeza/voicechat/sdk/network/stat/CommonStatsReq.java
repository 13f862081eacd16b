/*
 * Request that carries one marshalled stats record as an opaque payload, with ruri naming the
 * record's type; the manager sends LinkdConnStat bytes with ruri 0x41001.
 */
package sg.cymeza.voicechat.sdk.network.stat;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;

public class CommonStatsReq implements IProtocol {
    private static final int URI = 516296;

    public byte[] payload;
    public int ruri;
    public int seqId;
    public int appId;

    public final ByteBuffer marshall(ByteBuffer peer) {
        peer.putInt(this.ruri);
        peer.putInt(this.seqId);
        ProtoCodec.writeByteArray(peer, this.payload);
        peer.putInt(this.appId);
        return peer;
    }

    public final int seq() {
        return this.seqId;
    }

    public final void setSeq(int seqId) {
        this.seqId = seqId;
    }

    public final int size() {
        // 12 is the three 4-byte ints ruri, seqId and appId; ProtoCodec sizes the payload.
        return ProtoCodec.byteArraySize(this.payload) + 12;
    }

    public final void unmarshall(ByteBuffer peer) {
        this.ruri = peer.getInt();
        this.seqId = peer.getInt();
        this.payload = ProtoCodec.readByteArray(peer);
        // appId is read only when 4 bytes remain; otherwise it keeps its current value, 0 on a new
        // object.
        if (peer.remaining() >= 4) {
            this.appId = peer.getInt();
        }
    }

    public final int uri() {
        return 516296;
    }
}
