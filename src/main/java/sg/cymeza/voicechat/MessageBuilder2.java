package sg.cymeza.voicechat;

public final class MessageBuilder2 implements ResultCallback5 {
    /**
     * Returns prefix + value + suffix as a builder, so callers can keep appending. For example, ("a", 3,
     * "b") gives "a3b".
     */
    public static StringBuilder concat(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder builder(String prefix, int value, String suffix) {
        return concat(prefix, value, suffix);
    }

    @Override
    public void accept(Object obj) {
        // The payload is accepted and ignored.
    }
}
