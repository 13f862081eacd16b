package sg.cymeza.voicechat;

/** Logs a message followed by a value under a tag. */
public final class TaggedLog {
    private TaggedLog() {
    }

    public static void append(StringBuilder message, Object value, String tag) {
        LogHelper3.log(message.toString(), value, tag);
    }

    public static void logValue(String message, Object value, String tag) {
        LogHelper3.log(message, value, tag);
    }
}
