package sg.cymeza.voicechat;

/** Appends a value, a label, a second value and the next label to a builder, through {@link TextAppender}. */
public final class StringBuilderUtil {
    private StringBuilderUtil() {
    }

    public static StringBuilder appendAll(StringBuilder sb, Object value1, String label1, Object value2, String label2) {
        return TextAppender.append(sb, value1, label1, value2, label2);
    }
}
