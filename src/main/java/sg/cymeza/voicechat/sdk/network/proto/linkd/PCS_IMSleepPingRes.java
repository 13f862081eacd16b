/*
 * Receive-only reply that ProtoCodec decodes into a short-to-short map in data; size and marshall
 * throw, and seq is always 0.
 */
package sg.cymeza.voicechat.sdk.network.proto.linkd;

import java.nio.ByteBuffer;
import java.util.HashMap;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_IMSleepPingRes implements IProtocol {
    public static final int URI = 12055;
    public HashMap<Short, Short> data;

    /**
     * unmarshall writes into this existing map rather than creating one, so the map has to exist
     * before decoding.
     */
    public PCS_IMSleepPingRes() {
        data = new HashMap<Short, Short>();
    }

    @Override
    public int uri() {
        return URI;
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
    public void unmarshall(ByteBuffer out) {
        ProtoCodec.unmarshallMap(out, data, Short.class, Short.class);
    }

    @Override
    public void setSeq(int seq) {
    }

    @Override
    public int seq() {
        return 0;
    }
}
