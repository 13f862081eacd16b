package sg.cymeza.voicechat;

import android.util.Log;

/** Debug logging for the stat and gift code; verbose output only while {@link #enabled} is set. */
public final class DebugLog extends LogcatLog {
    private static final String TAG = "DebugLog";
    public static boolean enabled;

    private DebugLog() {
    }

    public static void log() {
        if (enabled) {
            Log.d(TAG, caller());
        }
    }

    public static void log(String msg) {
        if (enabled) {
            Log.d(TAG, msg);
        }
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void print(String msg) {
        if (enabled) {
            Log.i(TAG, msg);
        }
    }

    public static void trace() {
        if (enabled) {
            Log.v(TAG, "trace " + caller());
        }
    }

    public static void flush() {
        if (enabled) {
            Log.v(TAG, "flush " + caller());
        }
    }

    public static void v(String tag, String msg) {
        if (enabled) {
            Log.v(tag, msg);
        }
    }

    public static void debug(String msg) {
        if (enabled) {
            Log.d(TAG, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void logDebug(String tag, String msg) {
        debug(tag, msg);
    }
}
