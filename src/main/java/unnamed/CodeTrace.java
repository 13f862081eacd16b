package unnamed;

import sg.cymeza.voicechat.LogHelper3;

/** Info log of a message followed by one value. */
public final class CodeTrace {
    private CodeTrace() {
    }

    public static void log(String message, Object value, String tag) {
        LogHelper3.logWithValue(message, value, tag);
    }
}
