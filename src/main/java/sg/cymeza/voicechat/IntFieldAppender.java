package sg.cymeza.voicechat;

/** String building helpers: three strings joined, or labelled int fields appended to a builder. */
public final class IntFieldAppender {
    private IntFieldAppender() {
    }

    public static String join(String first, String separator, String second) {
        return first + separator + second;
    }

    public static String concat(String first, String separator, String second) {
        return join(first, separator, second);
    }

    public static String append(String first, String separator, String second) {
        return join(first, separator, second);
    }

    public static void append(StringBuilder sb, String label1, int value1, String label2, int value2) {
        sb.append(label1).append(value1).append(label2).append(value2);
    }
}
