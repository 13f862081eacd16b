package sg.cymeza.voicechat;

/** Logs a message with a throwable under a tag, through {@link ExceptionLogger}. */
public final class ThrowableLogger {
    private ThrowableLogger() {
    }

    public static void log(String message, Throwable t, String tag) {
        ExceptionLogger.log(message, t, tag);
    }
}
