package sg.cymeza.voicechat;

/** Logs a message followed by a stack trace under a tag, through {@link LogHelper3}. */
public final class StackLogger {
    private StackLogger() {
    }

    public static void log(String message, Object stack, String tag) {
        LogHelper3.log(message, stack, tag);
    }
}
