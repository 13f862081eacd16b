package sg.cymeza.voicechat;

/** Builds a message from a text prefix and a value, as "prefix" + value. */
public final class StringFormat {
    private StringFormat() {
    }

    public static String format(String prefix, Object value) {
        return prefix + value;
    }

    public static String concat(String prefix, Object value) {
        return prefix + value;
    }

    public static String appendValue(String prefix, Object value) {
        return prefix + value;
    }
}
