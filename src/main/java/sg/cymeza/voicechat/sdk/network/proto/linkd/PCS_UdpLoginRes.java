package sg.cymeza.voicechat.sdk.network.proto.linkd;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.Marshallable;

/**
 * Answer to PCS_UdpLogin: result code (200 ok).
 * Wire order: resCode. Receive-only.
 */
public class PCS_UdpLoginRes implements Marshallable {
    public static final int uri = 4375;

    public int resCode;

    @Override
    public int size() {
        throw new UnsupportedOperationException();
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void unmarshall(ByteBuffer in) {
        resCode = in.getInt();
    }

    @Override
    public String toString() {
        return "PCS_UdpLoginRes{" + "resCode=" + resCode + "}";
    }
}
