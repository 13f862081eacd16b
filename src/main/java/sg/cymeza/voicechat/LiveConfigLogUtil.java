package sg.cymeza.voicechat;

import android.util.Log;

/** Tagged logging of the live config requests. */
public final class LiveConfigLogUtil {
    private LiveConfigLogUtil() {
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
