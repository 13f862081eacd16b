package sg.cymeza.voicechat;

import android.os.Looper;
import android.util.Log;

/** Tagged logging plus trace marks of the calling method and a main-thread assertion. */
public final class TraceLog extends LogcatLog {
    private static final String TAG = "TraceLog";

    private TraceLog() {
    }

    public static void trace() {
        Log.v(TAG, "trace " + caller());
    }

    public static void mark() {
        Log.v(TAG, "mark " + caller());
    }

    public static void assertMainThread() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }
}
