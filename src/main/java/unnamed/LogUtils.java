package unnamed;

import sg.cymeza.voicechat.LogHelper3;

/** Info logs of a message followed by one value. */
public final class LogUtils {
    private LogUtils() {
    }

    public static void logWithValue(String message, Object value, String tag) {
        LogHelper3.logWithValue(message, value, tag);
    }

    public static void infoConcat(String message, Object value, String tag) {
        LogHelper3.logWithValue(message, value, tag);
    }
}
