/*
 * Writes bytes and longs as lowercase hex into char arrays using one precomputed 512-entry table,
 * so no division or branching is needed per digit.
 */
package sg.cymeza.voicechat;

import java.util.Arrays;

public final class HexUtils {
    // First 256 entries hold the high nibble digit, the next 256 the low nibble digit.
    public static final char[] HEX_DIGITS;

    static {
        // For index 167 (byte 0xA7), slot 167 holds digit 10, which is 'a', and slot 423 (167 or
        // 256) holds digit 7, which is '7'.
        final char[] HEX_DIGITS_TEMP = new char[512];
        for (int i = 0; i < 256; ++i) {
            HEX_DIGITS_TEMP[i] = "0123456789abcdef".charAt(i >>> 4);
            HEX_DIGITS_TEMP[256 | i] = "0123456789abcdef".charAt(i & 0x0F);
        }
        HEX_DIGITS = HEX_DIGITS_TEMP;

        final byte[] HEX_DECODE = new byte[128];
        Arrays.fill(HEX_DECODE, (byte) 0xFF);
        for (int i = 0; i < 16; ++i) {
            HEX_DECODE["0123456789abcdef".charAt(i)] = (byte) i;
        }

        final boolean[] validLookup = new boolean[65535];
        for (int i = 0; i < 65535; ++i) {
            validLookup[i] = (48 <= i && i <= 57) ||
                    (97 <= i && i <= 102);
        }
    }

    /**
     * Writes 16 chars, most significant byte first, so out needs room up to offset + 16. For
     * example, 0x1234 is written as 0000000000001234.
     */
    public static void appendLongHex(long value, char[] out, int offset) {
        appendByteHex((byte) ((value >> 56) & 0xFFL), out, offset);
        appendByteHex((byte) ((value >> 48) & 0xFFL), out, offset + 2);
        appendByteHex((byte) ((value >> 40) & 0xFFL), out, offset + 4);
        appendByteHex((byte) ((value >> 32) & 0xFFL), out, offset + 6);
        appendByteHex((byte) ((value >> 24) & 0xFFL), out, offset + 8);
        appendByteHex((byte) ((value >> 16) & 0xFFL), out, offset + 10);
        appendByteHex((byte) ((value >> 8) & 0xFFL), out, offset + 12);
        appendByteHex((byte) (value & 0xFFL), out, offset + 14);
    }

    public static void appendByteHex(byte value, char[] out, int offset) {
        // Masking with 0xFF turns negative bytes into indices 0 to 255; for example, byte -1
        // becomes 255, which is written as "ff".
        int i = value & 0xFF;
        out[offset] = HEX_DIGITS[i];
        out[offset + 1] = HEX_DIGITS[i | 0x100];
    }
}
