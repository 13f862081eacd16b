package sg.cymeza.voicechat;

/** Logs a message followed by a count under a tag, through {@link LogHelper3}. */
public final class TaggedLogHelper {
    private TaggedLogHelper() {
    }

    public static void logCount(String message, int count, String tag) {
        LogHelper3.log(message, count, tag);
    }
}
