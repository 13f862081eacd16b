package sg.cymeza.voicechat;

/** Number parsing that falls back to a default for null or malformed text. */
public final class SafeParseUtils {
    private SafeParseUtils() {
    }

    public static long parseLong(long defaultValue, String text) {
        if (text == null) {
            return defaultValue;
        }
        return NumberUtils.parseLong(defaultValue, text);
    }
}
