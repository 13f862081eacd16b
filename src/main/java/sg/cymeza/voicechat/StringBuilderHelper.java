package sg.cymeza.voicechat;

/** Builds log and toString texts by appending values and labels to a StringBuilder in turn. */
public final class StringBuilderHelper {
    private StringBuilderHelper() {
    }

    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder start(String prefix, Object value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder of(String prefix, Object value, String suffix) {
        return start(prefix, value, suffix);
    }

    public static StringBuilder build(String prefix, Object value, String suffix) {
        return start(prefix, value, suffix);
    }

    public static StringBuilder appendBoolean(String prefix, boolean value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder concat(String s1, Object v1, String s2, Object v2, String s3) {
        return new StringBuilder(s1).append(v1).append(s2).append(v2).append(s3);
    }

    public static String appendAndGet(StringBuilder sb, Object value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static String appendAndClose(StringBuilder sb, Object value, String suffix) {
        return appendAndGet(sb, value, suffix);
    }

    public static String finish(StringBuilder sb, Object value, String suffix) {
        return appendAndGet(sb, value, suffix);
    }

    public static String join(StringBuilder sb, Object value, String suffix) {
        return appendAndGet(sb, value, suffix);
    }

    public static StringBuilder appendAll(StringBuilder sb, Object v1, String s1, Object v2) {
        return sb.append(v1).append(s1).append(v2);
    }

    public static StringBuilder appendAll(StringBuilder sb, Object v1, String s1, Object v2, String s2) {
        return sb.append(v1).append(s1).append(v2).append(s2);
    }

    public static StringBuilder append(StringBuilder sb, Object v1, String s1, Object v2, String s2) {
        return appendAll(sb, v1, s1, v2, s2);
    }
}
