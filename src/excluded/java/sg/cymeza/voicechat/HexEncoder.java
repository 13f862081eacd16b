/*
 * Encodes each byte as two characters from a 16-character alphabet, using a 512-entry table built
 * once in the constructor so each byte costs two array lookups.
 */
package sg.cymeza.voicechat;

import java.io.IOException;

public final class HexEncoder extends StandardByteEncoding {
    public final char[] hexDigits;

    public HexEncoder(EncodingAlphabet alphabet) {
        super(alphabet, null);
        this.hexDigits = new char[512];
        char[] chars = alphabet.chars;
        if (chars.length != 16) {
            throw new IllegalArgumentException();
        }
        // first half holds the high nibble digit, second half the low nibble digit
        int i = 0;
        do {
            char[] digits = this.hexDigits;
            // For i = 171 (0xAB), entry 171 gets chars[10] and entry 427 gets chars[11].
            digits[i] = chars[i >>> 4];
            digits[i | 256] = chars[i & 15];
            i++;
        } while (i < 256);
    }

    @Override
    public ByteEncoding newInstance(EncodingAlphabet patternToUse, Character paddingChar) {
        return new HexEncoder(patternToUse);
    }

    @Override
    public void encodeTo(StringBuilder result, byte[] bytes, int len) throws IOException {
        Checks.checkPositionIndexes(0, len, bytes.length);
        for (int index = 0; index < len; index++) {
            // The mask turns a negative byte into 0..255, so -1 reads entries 255 and 511.
            int b = bytes[index] & 255;
            char[] digits = this.hexDigits;
            result.append(digits[b]);
            result.append(digits[b | 256]);
        }
    }
}
