package sg.cymeza.voicechat;

/** Logs a message followed by a value under the given tag, through {@link LogHelper3}. */
public final class StringPairLogger {
    private StringPairLogger() {
    }

    public static void log(String message, Object value, String tag) {
        LogHelper3.log(message, value, tag);
    }
}
