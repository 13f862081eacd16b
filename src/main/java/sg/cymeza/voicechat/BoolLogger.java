package sg.cymeza.voicechat;

import android.util.Log;

/** Logs a message followed by a flag's value under the given tag. */
public final class BoolLogger {
    private BoolLogger() {
    }

    public static void log(String prefix, boolean value, String tag) {
        Log.i(tag, prefix + value);
    }

    public static void logBoolean(String prefix, boolean value, String tag) {
        log(prefix, value, tag);
    }
}
