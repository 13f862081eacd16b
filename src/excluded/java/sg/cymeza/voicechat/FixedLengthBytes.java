/*
 * The base class receives a 25-byte copy of the start of the array, zero-padded if the array is
 * shorter, while getBytes returns the whole original array.
 */
package sg.cymeza.voicechat;

import java.util.Arrays;

public final class FixedLengthBytes extends ByteBackedObject {

    public final byte[] data;

    public FixedLengthBytes(byte[] data) {
        super(Arrays.copyOfRange(data, 0, 25));
        this.data = data;
    }

    @Override
    public final byte[] getBytes() {
        return data;
    }
}
