/*
 * Static string helpers: hex encoding and decoding, Base64 decoding to text, and Base64 decoding
 * followed by AES decryption with a built-in key. Decoded text uses the platform default charset.
 * The class also holds shared static instances: an EmptyIterable, an iterator that never has
 * elements, and a four-int array.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class CryptoUtils {
    public static final EmptyIterable sSecondaryCodec = new EmptyIterable();
    public static final PrimaryCodec sPrimaryCodec = new PrimaryCodec();
    public static final int[] teaKey = new int[4];
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /** Hex text to bytes; null for null, odd-length or non-hex input. */
    public static byte[] decode(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            return null;
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // Character.digit gives -1 for a non-hex character, which the next check turns into
            // null. For example, "1f" gives hi 1 and lo 15, so the byte is 0x1f.
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                return null;
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }

    /** Bytes to lower-case hex text, the inverse of decode. */
    public static String bytesToString(byte[] bytes) {
        // A null array throws NullPointerException here; an empty array gives an empty string.
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask is needed because the byte is sign-extended. For 0xab (-85), the shift
            // gives -6 and the mask gives 10, which is 'a'.
            out[2 * i] = HEX[(bytes[i] >> 4) & 0xf];
            out[2 * i + 1] = HEX[bytes[i] & 0xf];
        }
        return new String(out);
    }

    public static String base64Decode(String encoded) {
        // TextUtils.isEmpty is true for null too, so both null and "" are returned unchanged.
        if (TextUtils.isEmpty(encoded)) {
            return encoded;
        }
        if (encoded != null) {
            // Flag 2 is Base64.NO_WRAP. Malformed input makes Base64.decode throw
            // IllegalArgumentException instead of returning null.
            byte[] decode = Base64.decode(encoded, 2);
            if (decode != null) {
                return new String(decode, Charset.defaultCharset());
            }
        }
        return null;
    }

    // Base64-decodes the input and decrypts it with the built-in key.
    public static String decryptWithKey(String encoded) {
        if (TextUtils.isEmpty(encoded)) {
            return encoded;
        }
        // Flag 2 is Base64.NO_WRAP. The key string's bytes come from the platform default charset,
        // and a null result from decryptByAes gives null.
        byte[] decryptByAes = AesCipherUtil.decryptByAes("YOUR_AES_KEY_16B".getBytes(), encoded == null ? null : Base64.decode(encoded, 2));
        if (decryptByAes != null) {
            return new String(decryptByAes, Charset.defaultCharset());
        }
        return null;
    }

    /** The shared iterator over nothing that EmptyIterable hands out. */
    public static final class PrimaryCodec implements Iterator<Object> {
        @Override
        public boolean hasNext() {
            return false;
        }

        @Override
        public Object next() {
            // Throws on every call because hasNext is always false, as the Iterator contract
            // requires.
            throw new NoSuchElementException();
        }
    }
}
