/*
 * Turns a text string into a row of modules, true for bar and false for space, with the data held
 * between a start guard letter and a stop guard letter. encodeBits first settles the guards,
 * either checking the caller's pair or wrapping the text in 'A'. It then sums every character's
 * module width to size the array, and finally writes each character as seven alternating narrow or
 * wide elements.
 */
package sg.cymeza.voicechat;

public final class CodabarWriter extends AbstractBarcodeWriter {
    /**
     * A string's two ends must both come from startChars or both from stopChars; for encoding,
     * stop letters map onto start letters: T to A, N to B, * to C and E to D.
     */
    public static final char[] startChars = {'A', 'B', 'C', 'D'};
    public static final char[] stopChars = {'T', 'N', '*', 'E'};
    public static final char[] extraChars = {'/', ':', '+', '.'};
    public static final char defaultGuard = startChars[0];

    public CodabarWriter() {
        super(0);
    }

    @Override // sg.cymeza.voicechat.AbstractBarcodeWriter
    public final boolean[] encodeBits(String str) {
        // A string of zero or one character is always wrapped in 'A'; for "" this gives "AA" and
        // an array of 21 modules.
        if (str.length() < 2) {
            StringBuilder sb = new StringBuilder();
            sb.append(defaultGuard);
            sb.append(str);
            sb.append(defaultGuard);
            str = sb.toString();
        } else {
            char upperCase = Character.toUpperCase(str.charAt(0));
            char upperCase2 = Character.toUpperCase(str.charAt(str.length() - 1));
            char[] starts = startChars;
            boolean contains = CodabarTables.contains(starts, upperCase);
            boolean contains2 = CodabarTables.contains(starts, upperCase2);
            char[] stops = stopChars;
            boolean contains3 = CodabarTables.contains(stops, upperCase);
            boolean contains4 = CodabarTables.contains(stops, upperCase2);
            // Guards are matched case-insensitively and may not mix sets: "a12b" passes, "A12T"
            // and "12B" throw, and "123", with no guard at either end, becomes "A123A".
            if (contains) {
                if (!contains2) {
                    throw new IllegalArgumentException("Invalid start/end guards: ".concat(str));
                }
            } else if (contains3) {
                if (!contains4) {
                    throw new IllegalArgumentException("Invalid start/end guards: ".concat(str));
                }
            } else if (!contains2 && !contains4) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(defaultGuard);
                sb2.append(str);
                sb2.append(defaultGuard);
                str = sb2.toString();
            } else {
                throw new IllegalArgumentException("Invalid start/end guards: ".concat(str));
            }
        }
        // The count starts at 20 for the two guards; digits, '-' and '$' add nine, extraChars add
        // ten, and any other inner character throws. "A1B" sums to 29, plus two gaps, for 31.
        int i = 20;
        for (int i2 = 1; i2 < str.length() - 1; i2++) {
            if (Character.isDigit(str.charAt(i2)) || str.charAt(i2) == '-' || str.charAt(i2) == '$') {
                i += 9;
            } else if (CodabarTables.contains(extraChars, str.charAt(i2))) {
                i += 10;
            } else {
                throw new IllegalArgumentException("Cannot encode : '" + str.charAt(i2) + "'");
            }
        }
        boolean[] result = new boolean[(str.length() - 1) + i];
        int i3 = 0;
        for (int i4 = 0; i4 < str.length(); i4++) {
            char upperCase3 = Character.toUpperCase(str.charAt(i4));
            if (i4 == 0 || i4 == str.length() - 1) {
                // Map the alternative guard letters onto A-D
                if (upperCase3 == '*') {
                    upperCase3 = 'C';
                } else if (upperCase3 == 'E') {
                    upperCase3 = 'D';
                } else if (upperCase3 == 'N') {
                    upperCase3 = 'B';
                } else if (upperCase3 == 'T') {
                    upperCase3 = 'A';
                }
            }
            int code = 0;
            for (int i5 = 0; i5 < CodabarTables.CHARS.length; i5++) {
                if (upperCase3 == CodabarTables.CHARS[i5]) {
                    code = CodabarTables.ENCODINGS[i5];
                    break;
                }
            }
            // Seven elements alternating bar/space; a set bit makes the element wide
            boolean color = true;
            for (int i6 = 0; i6 < 7; i6++) {
                result[i3] = color;
                i3++;
                if (((code >> (6 - i6)) & 1) == 1) {
                    result[i3] = color;
                    i3++;
                }
                color = !color;
            }
            // Only the last character gets no trailing narrow space, which matches the length
            // minus one gaps counted in the array size.
            if (i4 < str.length() - 1) {
                result[i3] = false;
                i3++;
            }
        }
        return result;
    }
}
