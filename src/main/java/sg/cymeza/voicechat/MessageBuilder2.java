package sg.cymeza.voicechat;

public final class MessageBuilder2 implements ResultCallback5 {
    /**
     * Returns str + i + str2 as a builder, so callers can keep appending. For example, ("a", 3,
     * "b") gives "a3b".
     */
    public static StringBuilder concat(String str, int i, String str2) {
        return new StringBuilder(str).append(i).append(str2);
    }

    public static StringBuilder builder(String str, int i, String str2) {
        return concat(str, i, str2);
    }

    @Override
    public void accept(Object obj) {
        // The payload is accepted and ignored.
    }
}
