/*
 * Expands a compressed seven- or eight-character code into its long form by inserting zeros. The
 * last of the six middle digits decides where the zeros go. An eighth character, if present, is
 * carried over to the end.
 */
package sg.cymeza.voicechat;

public abstract class CodeFormatter extends UpcEanChecks {

    public static final int[][] CODE_TABLES = {
            {0x38, 0x34, 0x32, 0x31, 0x2c, 0x26, 0x23, 0x2a, 0x29, 0x25},
            {0x7, 0xb, 0xd, 0xe, 0x13, 0x19, 0x1c, 0x15, 0x16, 0x1a}
    };
    public static String normalizeCode(String input) {

        char[] tail = new char[6];
        // Input must have at least seven characters, or getChars throws
        // StringIndexOutOfBoundsException. Null input throws NullPointerException.
        input.getChars(1, 7, tail, 0);
        StringBuilder productCode = new StringBuilder(12);

        productCode.append(input.charAt(0));

        // The last of the six compressed digits decides where the zeros are inserted.
        char lastDigit = tail[5];
        // For example, "0123450" ends in 0, so the result is "0", "12", "0", "0000", "345", giving
        // "01200000345".
        switch (lastDigit) {
            case '0':
            case '1':
            case '2':
                productCode.append(tail, 0, 2);
                productCode.append(lastDigit);
                productCode.append("0000");
                productCode.append(tail, 2, 3);
                break;
            case '3':
                productCode.append(tail, 0, 3);
                productCode.append("00000");
                productCode.append(tail, 3, 2);
                break;
            case '4':
                productCode.append(tail, 0, 4);
                productCode.append("00000");
                productCode.append(tail[4]);
                break;
            // For example, "01234565" ends in 6, so the result is "0", "12345", "0000", "6", plus
            // the eighth character "5", giving "012345000065".
            default:
                productCode.append(tail, 0, 5);
                productCode.append("0000");
                productCode.append(lastDigit);
                break;
        }

        // Any characters past the eighth are dropped.
        if (input.length() >= 8) {
            productCode.append(input.charAt(7));
        }

        return productCode.toString();
    }
}
