package sg.cymeza.voicechat;

/** Starts a log line: a prefix, a value and the next label. */
public final class TextBuilder {
    private TextBuilder() {
    }

    public static StringBuilder start(String prefix, Object value, String label) {
        return new StringBuilder().append(prefix).append(value).append(label);
    }
}
