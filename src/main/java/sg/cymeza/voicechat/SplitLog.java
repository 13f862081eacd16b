package sg.cymeza.voicechat;

import android.util.Log;

/** Logs errors of the split install code. */
public final class SplitLog {
    private static final String TAG = "SplitInstall";

    private SplitLog() {
    }

    public static void error(String message, Throwable t) {
        Log.e(TAG, message, t);
    }
}
