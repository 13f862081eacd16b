package sg.cymeza.voicechat;

import android.util.Log;

/** Static logcat logging for the image reader, app links and dynamic modules. */
public final class Logger {
    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void error(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }
}
