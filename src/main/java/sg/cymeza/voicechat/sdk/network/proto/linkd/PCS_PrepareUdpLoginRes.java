package sg.cymeza.voicechat.sdk.network.proto.linkd;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;

/**
 * Answer to PCS_PrepareUdpLogin: the server half of the UDP key, the UDP cookie and the server xcp version.
 * Wire order: decKey, cookie, mServerXcpVersion. Receive-only.
 */
public class PCS_PrepareUdpLoginRes implements Marshallable {
    public static final int uri = 3095;

    public byte[] decKey = new byte[0];
    public byte[] cookie = new byte[0];
    public int mServerXcpVersion;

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
        decKey = ProtoCodec.readBytes(in);
        cookie = ProtoCodec.readBytes(in);
        mServerXcpVersion = in.getInt();
    }

    @Override
    public String toString() {
        return "PCS_PrepareUdpLoginRes{" + "decKey=" + (decKey == null ? 0 : decKey.length) + ", " + "cookie=" + (cookie == null ? 0 : cookie.length) + ", " + "mServerXcpVersion=" + mServerXcpVersion + "}";
    }
}
