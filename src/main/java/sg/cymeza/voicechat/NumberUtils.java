package sg.cymeza.voicechat;

/** Lenient number parsing: null or malformed text yields the given default. */
public final class NumberUtils {
    private NumberUtils() {
    }

    public static int parseInt(int defaultValue, String text) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long parseLong(long defaultValue, String text) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int parseIntOr(int defaultValue, String text) {
        return parseInt(defaultValue, text);
    }

    public static long parseLongOr(long defaultValue, String text) {
        return parseLong(defaultValue, text);
    }

    public static int toInt(int defaultValue, String text) {
        return parseInt(defaultValue, text);
    }

    public static int valueOrDefault(int defaultValue, Integer value) {
        return value != null ? value : defaultValue;
    }

    /** A comparator result as a number: NaN counts as 0. */
    public static double toNumber(double value) {
        return Double.isNaN(value) ? 0.0 : value;
    }
}
