package sg.cymeza.voicechat;

import android.util.Log;

/** Logs which thread runs a named step. */
public final class ThreadLogger {
    private static final String TAG = "ThreadLogger";

    private ThreadLogger() {
    }

    public static void logThread(String step) {
        Log.d(TAG, step + " on thread " + Thread.currentThread().getName());
    }
}
