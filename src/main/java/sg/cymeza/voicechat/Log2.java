package sg.cymeza.voicechat;

import android.util.Log;

/** Tagged logging of the image disk cache and producers. */
public final class Log2 {
    private Log2() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        Log.w(tag, msg);
    }

    /** Logs a failure together with what it was working on. */
    public static void logThrowable(String tag, Throwable t, Object source) {
        Log.w(tag, "failed for " + source, t);
    }
}
