package sg.cymeza.voicechat.sdk.network.proto.linkd;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.Marshallable;

/**
 * UDP L1 ping, echoed back by the server with the same seqId.
 * Wire order: seqId.
 */
public class PCS_UdpPing implements Marshallable {
    public static final int uri = 3863;

    public int seqId;

    @Override
    public int size() {
        return 4;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(seqId);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) {
        seqId = in.getInt();
    }

    @Override
    public String toString() {
        return "PCS_UdpPing{" + "seqId=" + seqId + "}";
    }
}
