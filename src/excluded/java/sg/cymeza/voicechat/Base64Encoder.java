/*
 * Encodes bytes as Base64 text over a supplied 64-character alphabet. encodeChunks maps each full
 * 3-byte group to four characters and hands the 1 or 2 leftover bytes to the inherited encodeTail.
 */
package sg.cymeza.voicechat;

import java.io.IOException;

public final class Base64Encoder extends PaddedEncoding {
    /**
     * Creates an encoding over the given 64-character alphabet, padded with '='.
     */
    public Base64Encoder(String name, String alphabetChars) {
        this(new EncodingAlphabet(name, alphabetChars.toCharArray()), '=');
    }

    public Base64Encoder(EncodingAlphabet alphabet, Character paddingChar) {
        super(alphabet, paddingChar);
        // Each 6-bit group indexes this array, so an alphabet of any length other than 64 is
        // rejected.
        if (alphabet.chars.length != 64) {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public final TextEncoding withAlphabet(EncodingAlphabet alphabet, Character paddingChar) {
        return new Base64Encoder(alphabet, paddingChar);
    }

    @Override
    public final void encodeChunks(StringBuilder target, byte[] bytesToEncode, int off)
            throws IOException {
        final int byteLength = bytesToEncode.length;
        IndexChecks.checkPositionIndexes(0, off, byteLength);
        // off serves as the count of bytes to encode, starting at index 0; for off 5 the loop
        // covers bytes 0 to 2 and encodeTail gets 2 bytes from index 3.
        final int endIndex = (off / 3) * 3;
        int i = 0;
        while (i < endIndex) {
            // Reading 3 bytes;
            int byte0 = 0xff & bytesToEncode[i++];
            int byte1 = 0xff & bytesToEncode[i++];
            int byte2 = 0xff & bytesToEncode[i++];
            // Example: 0x4D, 0x61, 0x6E give bits 0x4D616E and indices 19, 22, 5 and 46; the 0xff
            // masks above stop negative bytes from sign-extending into the higher bits.
            int bits = byte0 << 16 | byte1 << 8 | byte2;
            target.append(alphabet.chars[(bits >>> 18)]);
            target.append(alphabet.chars[(bits >>> 12) & 0x3F]);
            target.append(alphabet.chars[(bits >>> 6) & 0x3F]);
            target.append(alphabet.chars[bits & 0x3F]);
        }
        if (i < off) {
            encodeTail(target, bytesToEncode, i, off - i);
        }
    }
}
