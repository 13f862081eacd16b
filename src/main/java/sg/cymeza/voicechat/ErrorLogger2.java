package sg.cymeza.voicechat;

/** Logs a failure as a message followed by the value it concerns, under the tag given last. */
public final class ErrorLogger2 {
    private ErrorLogger2() {
    }

    public static void log(String message, String value, String tag) {
        YYLog.warn(tag, message + value);
    }

    public static void logError(String message, String value, String tag) {
        YYLog.error(tag, message + value);
    }
}
