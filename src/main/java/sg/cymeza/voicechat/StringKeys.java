package sg.cymeza.voicechat;

/** Ends a toString builder with a last long value and a closing char. */
public final class StringKeys {
    private StringKeys() {
    }

    public static String appendLongAndChar(StringBuilder sb, long value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }
}
