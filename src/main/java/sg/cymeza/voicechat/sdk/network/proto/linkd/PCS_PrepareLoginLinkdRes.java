package sg.cymeza.voicechat.sdk.network.proto.linkd;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;

/**
 * Answer to PCS_PrepareLoginLinkd: result code (200 ok), the client ip and server time the linkd saw, the linkd version, and ext info for result 10.
 * Wire order: res, clientIp, timestamp, version, extInfo. marshall is the server side.
 */
public class PCS_PrepareLoginLinkdRes implements Marshallable {
    public static final int uri = 512535;

    public int res;
    public int clientIp;
    public int timestamp;
    public int version;
    public Map<String, String> extInfo = new HashMap<>();

    @Override
    public int size() {
        return 4 + 4 + 4 + 4 + ProtoCodec.mapSize(extInfo);
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(res);
        out.putInt(clientIp);
        out.putInt(timestamp);
        out.putInt(version);
        ProtoCodec.writeMap(out, extInfo, String.class);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) {
        res = in.getInt();
        clientIp = in.getInt();
        timestamp = in.getInt();
        version = in.getInt();
        ProtoCodec.readMap(in, extInfo, String.class, String.class);
    }

    @Override
    public String toString() {
        return "PCS_PrepareLoginLinkdRes{" + "res=" + res + ", " + "clientIp=" + clientIp + ", " + "timestamp=" + timestamp + ", " + "version=" + version + ", " + "extInfo=" + extInfo + "}";
    }
}
