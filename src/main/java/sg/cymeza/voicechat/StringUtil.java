package sg.cymeza.voicechat;

/** Small string helpers for toString builders and empty checks. */
public final class StringUtil {
    private StringUtil() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static boolean isNotEmptyString(CharSequence s) {
        return s != null && s.length() > 0;
    }

    public static String appendAndJoin(StringBuilder sb, Object value, String end) {
        return sb.append(value).append(end).toString();
    }

    public static String appendBoolean(StringBuilder sb, boolean value, String end) {
        return sb.append(value).append(end).toString();
    }

    public static String finishToString(StringBuilder sb, boolean value, String end) {
        return appendBoolean(sb, value, end);
    }
}
