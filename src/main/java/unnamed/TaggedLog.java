package unnamed;

import sg.cymeza.voicechat.LogHelper3;

/** Info log of a message followed by one value. */
public final class TaggedLog {
    private TaggedLog() {
    }

    public static void logValue(String message, Object value, String tag) {
        LogHelper3.logWithValue(message, value, tag);
    }
}
