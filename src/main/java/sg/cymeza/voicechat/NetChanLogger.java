package sg.cymeza.voicechat;

import android.util.Log;

/**
 * Log of the network-channel (NetChan) layer. Lines go to the installed {@link Callback}
 * (ABTestStatInitTask installs one that writes to the shared logger), else to android.util.Log.
 */
public final class NetChanLogger {
    /** Receives the channel layer's log lines. */
    public interface Callback {
        void onUninitialized();

        void onInfo(String message);

        void onVerbose(String message);

        void onDebug(String tag, String message);
    }

    private static final String TAG = "NetChanWrapper";

    public static final NetChanLogger INSTANCE = new NetChanLogger();

    public static final NetChanLogger sDefault = INSTANCE;

    public static volatile Callback callback;

    private NetChanLogger() {
    }

    public static void log(String message) {
        Callback cb = callback;
        if (cb != null) {
            cb.onInfo(message);
        } else {
            Log.i(TAG, message);
        }
    }

    public static void info(String tag, String message) {
        Callback cb = callback;
        if (cb != null) {
            cb.onDebug(tag, message);
        } else {
            Log.i(tag, message);
        }
    }

    /** Writes a whole request or stat dump. */
    public static void dump(String message) {
        Callback cb = callback;
        if (cb != null) {
            cb.onVerbose(message);
        } else {
            Log.v("NetChanStatManager", message);
        }
    }

    /** Reports that the stat scheduler was used before it was initialised. */
    public void onSchedulerMissing() {
        Callback cb = callback;
        if (cb != null) {
            cb.onUninitialized();
        } else {
            Log.e("NetChanStatManager", "mHandler is null, need init");
        }
    }
}
