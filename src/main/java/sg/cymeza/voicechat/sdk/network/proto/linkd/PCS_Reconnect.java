package sg.cymeza.voicechat.sdk.network.proto.linkd;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.sdk.network.proto.ReconnectIp;

/**
 * Push asking the client to reconnect: new linkd addresses, how long they stay valid (seconds) and extras such as "ABTAG".
 * Wire order: expire, linkds, extra. Receive-only.
 */
public class PCS_Reconnect implements Marshallable {
    public static final int uri = 16537;

    public int expire;
    public List<ReconnectIp> linkds = new ArrayList<>();
    public Map<String, String> extra = new HashMap<>();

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
        expire = in.getInt();
        ProtoCodec.readList(in, linkds, ReconnectIp.class);
        ProtoCodec.readMap(in, extra, String.class, String.class);
    }

    @Override
    public String toString() {
        return "PCS_Reconnect{" + "expire=" + expire + ", " + "linkds=" + linkds + ", " + "extra=" + extra + "}";
    }
}
