/*
 * Shared UPC/EAN helpers for a one-dimensional barcode reader: module-width patterns for guards
 * and digits, plus the standard check-digit rule. L_PATTERNS[d] gives the four bar and space
 * widths for digit d. L_AND_G_PATTERNS holds those patterns at 0 to 9 and their mirrored G forms
 * at 10 to 19.
 */
package sg.cymeza.voicechat;

import com.google.zxing.FormatException;

public abstract class UpcEanChecks extends com.google.zxing.oned.OneDReader {
    public static final int[] START_PATTERN = new int[]{1, 1, 1};
    public static final int[] MIDDLE_PATTERN = new int[]{1, 1, 1, 1, 1};
    public static final int[] END_PATTERN = new int[]{1, 1, 1, 1, 1, 1};
    public static final int[][] L_PATTERNS = new int[][]{{3, 2, 1, 1}, {2, 2, 2, 1}, {2, 1, 2, 2}, {1, 4, 1, 1}, {1, 1, 3, 2}, {1, 2, 3, 1}, {1, 1, 1, 4}, {1, 3, 1, 2}, {1, 2, 1, 3}, {3, 1, 1, 2}};
    public static final int[][] L_AND_G_PATTERNS = new int[20][];

    // The second half holds the L patterns with their widths reversed.
    static {
        System.arraycopy(L_PATTERNS, 0, L_AND_G_PATTERNS, 0, 10);
        for (int i = 10; i < 20; i++) {
            int[] widths = L_PATTERNS[i - 10];
            int[] reversedWidths = new int[widths.length];
            for (int j = 0; j < widths.length; j++) {
                reversedWidths[j] = widths[widths.length - j - 1];
            }
            L_AND_G_PATTERNS[i] = reversedWidths;
        }
    }

    public static boolean hasValidChecksum(CharSequence charSequence) throws FormatException {
        int length = charSequence.length();
        if (length == 0) {
            return false;
        }
        // Character.digit gives -1 for a non-digit last character, so for barcode-length input
        // that character fails the comparison instead of throwing; a non-digit elsewhere throws
        // FormatException.
        int checkDigit = Character.digit(charSequence.charAt(length - 1), 10);
        return UpcEanChecks.computeChecksum(charSequence.subSequence(0, length - 1)) == checkDigit;
    }

    public static int computeChecksum(CharSequence charSequence) throws FormatException {
        int index;
        int length = charSequence.length();
        int sum = 0;
        // Starting from the rightmost digit, every second digit is weighted 3 and the rest 1. For
        // "123", (3+1)*3 + 2 = 14 and (1000 - 14) % 10 = 6, so "1236" passes hasValidChecksum.
        for (index = length - 1; index >= 0; index -= 2) {
            int digit = charSequence.charAt(index) - 48;
            if (digit < 0 || digit > 9) {
                throw FormatException.getFormatInstance();
            }
            sum += digit;
        }
        sum *= 3;
        index = length - 2;
        while (index >= 0) {
            int digit = charSequence.charAt(index) - 48;
            if (digit < 0 || digit > 9) {
                throw FormatException.getFormatInstance();
            }
            sum += digit;
            index -= 2;
        }
        // Adding to 1000 keeps the remainder in 0 to 9 while the weighted sum is at most 1000.
        return (1000 - sum) % 10;
    }

}
