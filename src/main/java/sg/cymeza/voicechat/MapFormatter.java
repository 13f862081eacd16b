package sg.cymeza.voicechat;

/** Finishes a protocol's toString: appends a map (or other value) and the closing text. */
public final class MapFormatter {
    private MapFormatter() {
    }

    public static String format(StringBuilder sb, Object value, String suffix) {
        return StringBuilderHelper.appendAndGet(sb, value, suffix);
    }

    public static String appendMap(StringBuilder sb, Object value, String suffix) {
        return format(sb, value, suffix);
    }

    public static String appendAndClose(StringBuilder sb, Object value, String suffix) {
        return format(sb, value, suffix);
    }

    public static String appendAndBuild(StringBuilder sb, Object value, String suffix) {
        return format(sb, value, suffix);
    }

    public static String appendMapAndClose(StringBuilder sb, Object value, String suffix) {
        return format(sb, value, suffix);
    }

    public static String formatMap(StringBuilder sb, Object value, String suffix) {
        return format(sb, value, suffix);
    }

    public static String z(StringBuilder sb, Object value, String suffix) {
        return format(sb, value, suffix);
    }
}
