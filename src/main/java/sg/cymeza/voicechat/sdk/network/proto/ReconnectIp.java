/*
 * Receive-only record of a reconnect target: an ip string, rid, gid, a list of short ports and an
 * int-to-string extra map. It is decoded in that wire order; encoding throws, while size still
 * computes the encoded length.
 */
package sg.cymeza.voicechat.sdk.network.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class ReconnectIp implements Marshallable {

    public String ip;
    /**
     * Both collections start out non-null because unmarshall passes them to the decoder rather
     * than assigning them.
     */
    public List<Short> ports = new ArrayList<Short>();
    public int rid;
    public int gid;
    public HashMap<Integer, String> extra = new HashMap<Integer, String>();
 
    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        throw new UnsupportedOperationException();
    }

    @Override
    @SneakyThrows
    public void unmarshall(ByteBuffer in) {
        try {
            // The wire order (ip, rid, gid, ports, extra) differs from the order the fields are
            // declared in.
            ip = ProtoCodec.unmarshallString(in);
            rid = in.getInt();
            gid = in.getInt();
            ProtoCodec.unmarshallList(in, ports, Short.class);
            ProtoCodec.unmarshallMap(in, extra, Integer.class, String.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public int size() {
        int sum = 0;
        sum = sum + ProtoCodec.calcStringSize(ip) + 8;    // 8 for int32 x2
        sum += ProtoCodec.calcListSize(ports);
        sum += ProtoCodec.calcMapSize(extra);
        return sum;
    }
}
