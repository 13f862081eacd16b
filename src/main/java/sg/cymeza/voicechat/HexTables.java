/*
 * Static tables for hex formatting, built once when the class loads.
 */
package sg.cymeza.voicechat;

// Lowercase hex digit pairs for each byte value; the other tables built here are not kept.
public final class HexTables {
    /**
     * Each entry packs two chars: the high nibble's digit shifted left by 8, ORed with the low
     * nibble's digit.
     */
    public static final int[] LOWER_HEX_PAIRS;

    static {
        int[] lowerPairs = new int[256];
        for (int i = 0; i < 256; i++) {
            // '\b' is char 8, so the shift is 8 bits; for i = 0xAB the entry is 'a' << 8 | 'b',
            // that is 0x6162.
            lowerPairs[i] = ("0123456789abcdef".charAt(i >> 4) << '\b') | ("0123456789abcdef".charAt(i & 15) | 0);
        }
        LOWER_HEX_PAIRS = lowerPairs;
        int[] upperPairs = new int[256];
        for (int i2 = 0; i2 < 256; i2++) {
            upperPairs[i2] = ("0123456789ABCDEF".charAt(i2 >> 4) << '\b') | ("0123456789ABCDEF".charAt(i2 & 15) | 0);
        }
        int[] digitValues = new int[256];
        for (int i3 = 0; i3 < 256; i3++) {
            // -1 marks a byte that is not a hex digit; lowercase and uppercase digits both map to
            // values 0 to 15.
            digitValues[i3] = -1;
        }
        for (int i4 = 0; i4 < "0123456789abcdef".length(); i4++) {
            digitValues["0123456789abcdef".charAt(i4)] = i4;
        }
        for (int i5 = 0; i5 < "0123456789ABCDEF".length(); i5++) {
            digitValues["0123456789ABCDEF".charAt(i5)] = i5;
        }
        long[] digitValuesLong = new long[256];
        for (int i6 = 0; i6 < 256; i6++) {
            digitValuesLong[i6] = -1;
        }
        for (int i7 = 0; i7 < "0123456789abcdef".length(); i7++) {
            digitValuesLong["0123456789abcdef".charAt(i7)] = i7;
        }
        for (int i8 = 0; i8 < "0123456789ABCDEF".length(); i8++) {
            digitValuesLong["0123456789ABCDEF".charAt(i8)] = i8;
        }
    }
}
