package sg.cymeza.voicechat;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

public final class ShortIdGenerator {
    public static final byte VERSION_4_BITS;
    public static final byte VERSION_MASK;

    /**
     * 16 UUID bytes plus a copy of byte 0 in the 17th byte. Flags 11 are URL_SAFE, NO_WRAP and
     * NO_PADDING. 17 bytes encode to 23 characters, and the first 22 hold all 128 UUID bits plus
     * the top 4 bits of the copy.
     */
    public static String generateId() {
        UUID uuid = UUID.randomUUID();
        byte[] bytes = new byte[17];
        ByteBuffer bb = ByteBuffer.wrap(bytes);
        bb.putLong(uuid.getMostSignificantBits());
        bb.putLong(uuid.getLeastSignificantBits());
        // keep the original first byte in the spare 17th byte
        bytes[16] = bytes[0];
        // set version: replace the first 4 bits of bytes[0] with the VERSION_4_BITS
        byte firstByte = bytes[0];
        bytes[0] = (byte) (firstByte & VERSION_MASK | VERSION_4_BITS);

        return new String(Base64.encode(bytes, 11), Charset.defaultCharset()).substring(0, 22);
    }

    static {
        VERSION_4_BITS = Byte.parseByte("01110000", 2);
        VERSION_MASK = Byte.parseByte("00001111", 2);
    }
}
