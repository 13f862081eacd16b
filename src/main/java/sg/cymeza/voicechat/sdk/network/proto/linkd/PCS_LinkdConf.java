/*
 * Decodes a string-to-string configuration map from the server and answers whether tunnelling is
 * switched on; it is decode-only, with size and marshall throwing.
 */
package sg.cymeza.voicechat.sdk.network.proto.linkd;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_LinkdConf implements Marshallable {
    private static final int URI = 607511;
    private static final String KEY_TUNNEL = "TUNNEL";
    private static final String VALUE_TURE = "true";
    private static final String VALUE_FALSE = "false";
    Map<String, String> confs;

    public PCS_LinkdConf() {
        confs = new HashMap<>();
    }

    @Override
    public int size() {
        throw new UnsupportedOperationException();
    }

    @Override
    public ByteBuffer marshall(ByteBuffer in) {
        throw new UnsupportedOperationException();
    }

    @Override
    @SneakyThrows
    public void unmarshall(ByteBuffer out) {
        try {
            // Entries go into the map the constructor made, and a map cut short raises
            // InvalidProtocolData.
            ProtoCodec.unmarshallMap(out, confs, String.class, String.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    /**
     * Returns true only when the TUNNEL key maps to exactly the lowercase string true; a missing
     * key, null, True or any other value gives false.
     */
    public boolean isTunnel() {
        if (confs.containsKey(KEY_TUNNEL)) {
            return (VALUE_TURE.equals(confs.get(KEY_TUNNEL)));
        }
        return false;
    }
}
