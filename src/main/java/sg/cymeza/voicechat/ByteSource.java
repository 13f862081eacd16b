package sg.cymeza.voicechat;

/**
 * RC4 stream cipher keyed by the bytes given to the constructor (the links' "rc4key"). The
 * keystream state carries over between calls, so one instance serves one direction of a link;
 * encrypting and decrypting are the same operation.
 */
public final class ByteSource {
    private final byte[] state = new byte[256];
    private int x;
    private int y;

    public ByteSource(byte[] key) {
        for (int i = 0; i < 256; i++) {
            state[i] = (byte) i;
        }
        int j = 0;
        for (int i = 0; i < 256; i++) {
            j = (j + (state[i] & 0xff) + (key[i % key.length] & 0xff)) & 0xff;
            byte t = state[i];
            state[i] = state[j];
            state[j] = t;
        }
    }

    /** XORs length bytes of data from offset with the next bytes of the keystream, in place. */
    public void process(int offset, int length, byte[] data) {
        for (int k = offset; k < offset + length; k++) {
            x = (x + 1) & 0xff;
            y = (y + (state[x] & 0xff)) & 0xff;
            byte t = state[x];
            state[x] = state[y];
            state[y] = t;
            data[k] ^= state[((state[x] & 0xff) + (state[y] & 0xff)) & 0xff];
        }
    }
}
