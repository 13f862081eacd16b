package sg.cymeza.voicechat;

import android.util.Log;

/** Logs trace lines of a task under a tag. */
public final class TraceLogger {
    private TraceLogger() {
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }
}
