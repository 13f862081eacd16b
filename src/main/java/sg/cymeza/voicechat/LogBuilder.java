package sg.cymeza.voicechat;

/** Builds log lines from pieces and writes them; see {@link LogStringFormat}. */
public final class LogBuilder {
    private LogBuilder() {
    }

    public static StringBuilder concat(Object... parts) {
        return LogMessageBuilder.build(parts);
    }

    public static void appendAndLog(StringBuilder line, Object last, String tag) {
        LogStringFormat.appendAndLog(line, last, tag);
    }
}
