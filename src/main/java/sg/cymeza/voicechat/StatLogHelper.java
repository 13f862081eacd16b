package sg.cymeza.voicechat;

/** Logs a built message followed by a value under a tag, through {@link LogHelper3}. */
public final class StatLogHelper {
    private StatLogHelper() {
    }

    public static void logWithValue(StringBuilder message, Object value, String tag) {
        LogHelper3.log(message.toString(), value, tag);
    }
}
