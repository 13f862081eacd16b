package sg.cymeza.voicechat.sdk.network.proto.linkd;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;

/**
 * Logs the UDP L1 channel in, sent over TCP once the channel is up: uid, cookie, device id, account.
 * Wire order: uid, cookie, deviceId, account. Send-only.
 */
public class PCS_UdpLogin implements Marshallable {
    public static final int uri = 4119;

    public long uid;
    public byte[] cookie = new byte[0];
    public String deviceId = "";
    public String account = "";

    @Override
    public int size() {
        return 8 + ProtoCodec.sizeOfBytes(cookie) + ProtoCodec.stringSize(deviceId) + ProtoCodec.stringSize(account);
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putLong(uid);
        ProtoCodec.writeBytes(out, cookie);
        ProtoCodec.writeString(out, deviceId);
        ProtoCodec.writeString(out, account);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String toString() {
        return "PCS_UdpLogin{" + "uid=" + uid + ", " + "cookie=" + (cookie == null ? 0 : cookie.length) + ", " + "deviceId=" + deviceId + ", " + "account=" + account + "}";
    }
}
