package sg.cymeza.voicechat;

/** Starts log lines from pieces, leaving the builder open for more appends. */
public final class LogText {
    private LogText() {
    }

    public static StringBuilder concat(Object... parts) {
        return LogMessageBuilder.build(parts);
    }

    public static StringBuilder concatWithLong(Object... parts) {
        return LogMessageBuilder.build(parts);
    }
}
