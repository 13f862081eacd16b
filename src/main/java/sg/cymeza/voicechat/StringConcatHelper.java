package sg.cymeza.voicechat;

/** Appends the last four parts of a log line to its builder and returns the text. */
public final class StringConcatHelper {
    private StringConcatHelper() {
    }

    public static String concat(StringBuilder sb, Object first, String second, Object third, String fourth) {
        return sb.append(first).append(second).append(third).append(fourth).toString();
    }
}
