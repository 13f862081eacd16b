package sg.cymeza.voicechat;

/** Starts a log line from pieces, leaving the builder open for more appends. */
public final class LongConcat {
    private LongConcat() {
    }

    public static StringBuilder build(Object... parts) {
        return LogMessageBuilder.build(parts);
    }
}
