package sg.cymeza.voicechat;

import android.util.Log;

/** Logs a message followed by one value. */
public final class LogValueHelper {
    private LogValueHelper() {
    }

    public static void logValue(String msg, Object value, String tag) {
        Log.i(tag, msg + value);
    }
}
