package sg.cymeza.voicechat;

/** Joins three parts into one string, and appends labelled fields to a builder. */
public final class StringJoiner4 {
    private StringJoiner4() {
    }

    public static String join(Object first, String second, String third) {
        return first + second + third;
    }

    public static void appendFields(StringBuilder sb, String label1, int value1, String label2, int value2) {
        sb.append(label1).append(value1).append(label2).append(value2);
    }
}
