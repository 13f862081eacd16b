package sg.cymeza.voicechat;

/** Builds log lines from text parts and values. */
public final class TextConcat {
    private TextConcat() {
    }

    public static String concat(String prefix, Object value) {
        return prefix + value;
    }

    public static StringBuilder join(String first, Object value1, String second, Object value2, String third) {
        return new StringBuilder().append(first).append(value1).append(second).append(value2).append(third);
    }
}
