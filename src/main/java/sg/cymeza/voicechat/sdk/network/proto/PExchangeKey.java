/*
 * Key exchange message carrying publicKey and then e as length-prefixed byte arrays, with getters
 * for both. It can be encoded and decoded in the same field order.
 */
package sg.cymeza.voicechat.sdk.network.proto;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;

/**
 * psudocode
 *
 * struct PExchangeKey {
 *      int32 uri = 0x1104,  // 4356
 *      bytes publicKey;
 *      bytes e;
 * }
 */
public class PExchangeKey implements Marshallable {

    public static final int URI = 4356;

    private byte[] publicKey;
    private byte[] e;

    /**
     * The argument order (e, publicKey) is the reverse of the wire order.
     */
    public PExchangeKey(byte[] e, byte[] publicKey) {
        this.e = e;
        this.publicKey = publicKey;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        ProtoCodec.marshallBytes(out, publicKey);
        ProtoCodec.marshallBytes(out, e);

        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) {
        // The server side reads what marshall writes: publicKey, then e.
        publicKey = ProtoCodec.unmarshallBytes(in);
        e = ProtoCodec.unmarshallBytes(in);
    }

    public byte[] getPublicKey() {
        return publicKey;
    }

    public byte[] getE() {
        return e;
    }

    @Override
    public int size() {
        // Must equal the bytes marshall writes, because both fields are counted.
        return ProtoCodec.calcBytesSize(e) + ProtoCodec.calcBytesSize(publicKey);
    }
}
