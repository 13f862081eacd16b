package sg.cymeza.voicechat;

/** Appends one value to a message being built and logs the result under the given tag. */
public final class GiftLogger {
    private GiftLogger() {
    }

    private static void write(CharSequence text, Object value, String tag) {
        YYLog.info(tag, new StringBuilder(text).append(value).toString());
    }

    public static void log(CharSequence text, Object value, String tag) {
        write(text, value, tag);
    }

    public static void logValue(CharSequence text, Object value, String tag) {
        write(text, value, tag);
    }

    public static void logWithValue(CharSequence text, Object value, String tag) {
        write(text, value, tag);
    }

    public static void logWithId(CharSequence text, Object value, String tag) {
        write(text, value, tag);
    }

    public static void logCount(CharSequence text, Object value, String tag) {
        write(text, value, tag);
    }

    public static void logResult(CharSequence text, Object value, String tag) {
        write(text, value, tag);
    }

    public static void appendAndLog(CharSequence text, Object value, String tag) {
        write(text, value, tag);
    }

    public static void appendUid(CharSequence text, Object value, String tag) {
        write(text, value, tag);
    }

    public static void appendProxyIp(CharSequence text, Object value, String tag) {
        write(text, value, tag);
    }
}
