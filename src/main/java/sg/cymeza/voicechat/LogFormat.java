package sg.cymeza.voicechat;

import android.util.Log;

/** Writes log lines made of a message and one value. */
public final class LogFormat {
    private LogFormat() {
    }

    public static void appendAndLog(StringBuilder line, Object last, String tag) {
        LogStringFormat.appendAndLog(line, last, tag);
    }

    public static void info(String msg, Object value, String tag) {
        Log.i(tag, msg + value);
    }

    public static void logInt(String msg, int value, String tag) {
        Log.i(tag, msg + value);
    }
}
