package sg.cymeza.voicechat;

import android.util.Log;

/** Logging of timing measurements. */
public final class PerfLog {
    private static final String TAG = "PerfLog";

    private PerfLog() {
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }
}
