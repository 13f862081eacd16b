package sg.cymeza.voicechat;

import android.util.Log;

/**
 * App logger over android.util.Log.
 */
public final class AppLog {

    /** Shared logger instance. */
    public static final class Holder {
        public static final AppLog logger = new AppLog();
    }

    private static String text(Object msg) {
        return String.valueOf(msg);
    }

    public static String joinTag(String prefix, String tag) {
        return prefix + tag;
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, text(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, text(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, text(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, text(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, text(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, text(msg));
    }

    public static void info(String tag, String msg, Throwable t) {
        Log.i(tag, text(msg), t);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, text(msg));
    }

    public static void infoWithThrowable(String tag, String msg, Throwable t) {
        Log.i(tag, text(msg), t);
    }

    public static void logCrashTracking(String tag, String msg) {
        Log.i(tag, text(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, text(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, text(msg));
    }

    public static void warnWithThrowable(String tag, String msg, Throwable t) {
        Log.w(tag, text(msg), t);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, text(msg));
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, text(msg), t);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, text(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, text(msg), t);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, text(msg));
    }

    public static void write(String tag, String msg) {
        Log.e(tag, text(msg));
    }

    public static void errorWithThrowable(String tag, String msg, Throwable t) {
        Log.e(tag, text(msg), t);
    }

    public static void errorWithCause(String tag, String msg, Throwable t) {
        Log.e(tag, text(msg), t);
    }
}
