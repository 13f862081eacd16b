package sg.cymeza.voicechat;

/** Logs a message made of a text and one value, as "text" + value, under the given tag. */
public final class IndexLogger {
    private IndexLogger() {
    }

    public static void log(String text, Object value, String tag) {
        YYLog.info(tag, text + value);
    }

    public static void info(String text, Object value, String tag) {
        YYLog.info(tag, text + value);
    }

    public static void debug(String text, Object value, String tag) {
        YYLog.debug(tag, text + value);
    }

    public static void logIndex(String text, Object value, String tag) {
        YYLog.info(tag, text + value);
    }

    public static void logIndexed(String text, Object value, String tag) {
        YYLog.info(tag, text + value);
    }

    public static void logValue(String text, Object value, String tag) {
        YYLog.info(tag, text + value);
    }

    public static void logWithCode(String text, Object value, String tag) {
        YYLog.info(tag, text + value);
    }
}
