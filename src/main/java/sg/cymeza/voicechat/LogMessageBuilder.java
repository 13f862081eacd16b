package sg.cymeza.voicechat;

/** Starts a log line from pieces, leaving the builder open for more appends. */
public final class LogMessageBuilder {
    private LogMessageBuilder() {
    }

    public static StringBuilder build(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb;
    }

    public static StringBuilder start(Object... parts) {
        return build(parts);
    }

    public static StringBuilder create(Object... parts) {
        return build(parts);
    }
}
