package sg.cymeza.voicechat;

import android.util.Log;

/** Logging of the stat SDK under the names its classes use; output goes to logcat as with AppLog2. */
public final class StatLog extends LogcatLog {
    private static final String TAG = "HamoStatisSDK";

    private StatLog() {
    }

    public static void logWarn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    /** Marks in the verbose log the point the caller has reached. */
    public static void debug() {
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, caller());
        }
    }

    /** Marks in the verbose log the point the caller has reached. */
    public static void releaseLogger() {
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, caller());
        }
    }
}
