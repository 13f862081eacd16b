package sg.cymeza.voicechat;

/** Logs caught exceptions with their stack trace. */
public final class ExceptionLogger {
    private ExceptionLogger() {
    }

    public static void log(String message, Throwable t, String tag) {
        YYLog.errorWithThrowable(tag, message, t);
    }

    public static void logError(Throwable t) {
        YYLog.errorWithThrowable("ExceptionLogger", String.valueOf(t.getMessage()), t);
    }
}
