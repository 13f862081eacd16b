package sg.cymeza.voicechat;

import android.util.Log;

/**
 * Logs a message followed by a value under the given tag.
 */
public final class LogHelper3 {

    private LogHelper3() {
    }

    public static void log(String message, Object value, String tag) {
        Log.i(tag, message + value);
    }

    public static void logValue(String message, Object value, String tag) {
        Log.i(tag, message + value);
    }

    public static void logWithValue(String message, Object value, String tag) {
        Log.i(tag, message + value);
    }

    public static void logInt(String message, int value, String tag) {
        Log.i(tag, message + value);
    }

    public static void debugValue(String message, Object value, String tag) {
        Log.d(tag, message + value);
    }
}
