package sg.cymeza.voicechat;

/** Lenient number parsing under the name its callers use; see {@link NumberUtils}. */
public final class ParseUtils {
    private ParseUtils() {
    }

    public static int parseInt(int defaultValue, String text) {
        return NumberUtils.parseInt(defaultValue, text);
    }

    public static int parseIntOr(int defaultValue, String text) {
        return NumberUtils.parseInt(defaultValue, text);
    }

    public static int toInt(int defaultValue, String text) {
        return NumberUtils.parseInt(defaultValue, text);
    }

    public static long parseLong(long defaultValue, String text) {
        return NumberUtils.parseLong(defaultValue, text);
    }

    public static long parseLongOr(long defaultValue, String text) {
        return NumberUtils.parseLong(defaultValue, text);
    }
}
