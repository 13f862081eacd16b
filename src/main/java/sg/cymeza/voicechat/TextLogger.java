package sg.cymeza.voicechat;

/** Logs a message followed by a value under a tag, through {@link LogHelper3}. */
public final class TextLogger {
    private TextLogger() {
    }

    public static void log(String message, Object value, String tag) {
        LogHelper3.log(message, value, tag);
    }
}
