package sg.cymeza.voicechat;

/** Appends a value, a label, a second value and the next label to a log line. */
public final class TextAppender {
    private TextAppender() {
    }

    public static StringBuilder append(StringBuilder sb, Object value1, String label1, Object value2, String label2) {
        return sb.append(value1).append(label1).append(value2).append(label2);
    }
}
