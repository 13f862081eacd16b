package sg.cymeza.voicechat;

import android.util.Log;

/** Logging of the network probe tasks, under one tag. */
public final class NetProbeLog {
    private static final String TAG = "NetProbe";

    private NetProbeLog() {
    }

    public static void logVerbose(String msg) {
        Log.v(TAG, msg);
    }

    public static void logDebug(String msg) {
        Log.d(TAG, msg);
    }

    public static void logInfo(String msg) {
        Log.i(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void logWarn(String msg) {
        Log.w(TAG, msg);
    }

    public static void logError(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }
}
