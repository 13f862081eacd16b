package sg.cymeza.voicechat;

/** Appends a value to a log line and writes it; see {@link LogStringFormat}. */
public final class LogBuilderSink {
    private LogBuilderSink() {
    }

    public static void logValue(StringBuilder line, Object value, String tag) {
        LogStringFormat.appendAndLog(line, value, tag);
    }
}
