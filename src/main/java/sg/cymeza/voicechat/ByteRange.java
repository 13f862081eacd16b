/*
 * Parses an HTTP Content-Range value such as "bytes 0-99/200" into a start and end offset. It also
 * gives value equality and a short "start-end" text form. An end of Integer.MAX_VALUE stands for a
 * range that runs to the end of the content.
 */
package sg.cymeza.voicechat;

import java.util.regex.Pattern;

public final class ByteRange {
    public final int start;
    public final int end;

    public ByteRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    /**
     * Compiled lazily on first parse and shared by all later calls.
     */
    public static Pattern pattern;

    /**
     * Returns null for null input. Malformed input throws IllegalArgumentException with the header
     * text; NumberFormatException is a subclass, so non-numeric parts are wrapped the same way.
     */
    public static ByteRange parse(String str) {
        if (str == null) {
            return null;
        }

        if (pattern == null) {
            pattern = Pattern.compile("[-/ ]");
        }

        try {
            // Splitting on '-', '/' or space turns "bytes 0-99/200" into exactly four parts:
            // "bytes", "0", "99", "200".
            String[] parts = pattern.split(str);
            PushTokenUtils.checkArgumentFlag(parts.length == 4);
            PushTokenUtils.checkArgumentFlag(parts[0].equals("bytes"));

            int start = Integer.parseInt(parts[1]);
            int end = Integer.parseInt(parts[2]);
            int time = Integer.parseInt(parts[3]);

            // End must be at least start, and total strictly greater than end.
            PushTokenUtils.checkArgumentFlag(end >= start);
            PushTokenUtils.checkArgumentFlag(time > end);

            // Worked example: "bytes 0-99/200" keeps end 99, since 99 < 199. "bytes 0-199/200"
            // reaches the last byte, so its end becomes Integer.MAX_VALUE.
            return end < (time - 1) ? new ByteRange(start, end) : new ByteRange(start, Integer.MAX_VALUE);
        } catch (IllegalArgumentException ex) {
            throw new IllegalArgumentException(HangUpTipComponent2.concat("Invalid Content-Range header value: \"", str, "\""), ex);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof ByteRange)) return false;
        ByteRange byteRange = (ByteRange) obj;
        ByteRange byteRange2 = byteRange;
        return this.start == byteRange2.start && this.end == byteRange.end;
    }

    @Override
    public final int hashCode() {
        int result = 1;
        result = result * 31 + this.start;
        result = result * 31 + this.end;
        return result;
    }

    @Override
    public final String toString() {
        // Open ends print as empty text, so a range running to the end of the content prints as
        // "0-".
        String startStr = this.start == Integer.MAX_VALUE ? "" : Integer.toString(this.start);
        String endStr = this.end == Integer.MAX_VALUE ? "" : Integer.toString(this.end);

        return IntFieldAppender.join(startStr, "-", endStr);
    }
}
