/*
 * Builds a write-only key exchange request holding publicKey, e and 0 to 3 random padding bytes,
 * each written as a length-prefixed byte array; decoding is not supported.
 */
package sg.cymeza.voicechat.sdk.network.proto;

import java.nio.ByteBuffer;
import java.util.Random;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;

/**
 * psudocode
 *
 * struct PEncryptExchangeKey {
 *      int32 uri = 0x1604,  // 5636
 *      bytes publicKey;
 *      bytes e;
 *      bytes redundancy;
 * }
 */
public class PEncryptExchangeKey implements Marshallable {

    public static final int URI = 5636;

    private byte[] publicKey;
    private byte[] e;
    public byte[] redundancy;


    public PEncryptExchangeKey(byte[] e, byte[] publicKey) {
        this.e = e;
        this.publicKey = publicKey;

        // Seeded with the current time in milliseconds; nextInt(4) gives a padding length from 0
        // to 3, then filled with random bytes, so the encoded size can change from one object to
        // the next.
        Random random = new Random(System.currentTimeMillis());
        this.redundancy = new byte[random.nextInt(4)];
        random.nextBytes(redundancy);
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        ProtoCodec.marshallBytes(out, publicKey);
        ProtoCodec.marshallBytes(out, e);
        ProtoCodec.marshallBytes(out, redundancy);

        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int size() {
        // The terms are summed in a different order from marshall's writes, which does not change
        // the total; the total includes the padding.
        return ProtoCodec.calcBytesSize(e) + ProtoCodec.calcBytesSize(publicKey) +  ProtoCodec.calcBytesSize(redundancy);
    }
}
