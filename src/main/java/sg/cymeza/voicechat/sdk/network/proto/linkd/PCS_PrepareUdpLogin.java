package sg.cymeza.voicechat.sdk.network.proto.linkd;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;

/**
 * Sent over TCP before UDP L1 connects: the client half of the UDP key (16 bytes, four little-endian ints) and the client xcp version.
 * Wire order: encKey, mXcpVersion. Send-only.
 */
public class PCS_PrepareUdpLogin implements Marshallable {
    public static final int uri = 2839;

    public byte[] encKey = new byte[0];
    public int mXcpVersion;

    @Override
    public int size() {
        return ProtoCodec.sizeOfBytes(encKey) + 4;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        ProtoCodec.writeBytes(out, encKey);
        out.putInt(mXcpVersion);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String toString() {
        return "PCS_PrepareUdpLogin{" + "encKey=" + (encKey == null ? 0 : encKey.length) + ", " + "mXcpVersion=" + mXcpVersion + "}";
    }
}
