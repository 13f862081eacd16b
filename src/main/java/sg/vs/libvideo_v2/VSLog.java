package sg.vs.libvideo_v2;

import android.util.Log;

/** Logging of the video library; level 0 is info, anything higher is an error. */
public final class VSLog {
    private static final String TAG = "VSLog";

    /** Receives the native camera's log lines. */
    public interface LogListener {
        void onLog(int level, String message);
    }

    private VSLog() {
    }

    public static void logIfEnabled(int level, String message) {
        int priority = level == 0 ? Log.INFO : Log.ERROR;
        if (Log.isLoggable(TAG, priority)) {
            Log.println(priority, TAG, message);
        }
    }
}
