package sg.cymeza.voicechat;

import android.util.Log;

/** Builds log lines from pieces and writes them. */
public final class LogStringFormat {
    private LogStringFormat() {
    }

    /** Appends the last piece and logs the line under the tag. */
    public static void appendAndLog(StringBuilder line, Object last, String tag) {
        Log.i(tag, line.append(last).toString());
    }

    public static StringBuilder buildString(Object... parts) {
        return LogMessageBuilder.build(parts);
    }
}
