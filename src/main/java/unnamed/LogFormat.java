package unnamed;

import sg.cymeza.voicechat.LogHelper3;

/** Info log of a message followed by one value. */
public final class LogFormat {
    private LogFormat() {
    }

    public static void logInt(String message, Object value, String tag) {
        LogHelper3.logWithValue(message, value, tag);
    }
}
