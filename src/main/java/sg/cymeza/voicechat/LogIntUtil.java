package sg.cymeza.voicechat;

/** Appends a value to a log line and writes it; see {@link LogStringFormat}. */
public final class LogIntUtil {
    private LogIntUtil() {
    }

    public static void appendAndLog(StringBuilder line, Object value, String tag) {
        LogStringFormat.appendAndLog(line, value, tag);
    }
}
