package sg.cymeza.voicechat;

/** Log of the HTTP stack (DNS cache, retries, stats); writes through AppLog. */
public final class HttpLog {
    private HttpLog() {
    }

    public static void debug(String tag, String message) {
        AppLog.debug(tag, message);
    }

    public static void info(String tag, String message) {
        AppLog.info(tag, message);
    }

    public static void warn(String tag, String message) {
        AppLog.warn(tag, message);
    }
}
