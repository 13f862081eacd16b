package sg.cymeza.voicechat;

/** Error-level logging through YYLog. */
public final class ErrorLog {
    private ErrorLog() {
    }

    public static void error(String tag, String message) {
        YYLog.error(tag, message);
    }

    public static void e(String tag, String message) {
        YYLog.error(tag, message);
    }

    public static void errorWithThrowable(String tag, String message, Throwable t) {
        YYLog.errorWithThrowable(tag, message, t);
    }

    public static void log(String tag, String message, Throwable t) {
        YYLog.errorWithThrowable(tag, message, t);
    }
}
