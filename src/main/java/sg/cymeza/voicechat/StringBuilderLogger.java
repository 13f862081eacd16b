/*
 * Helpers that append a value to the caller's builder and log the builder's whole text under the
 * given tag.
 */
package sg.cymeza.voicechat;

public final class StringBuilderLogger {
    /**
     * Logs at debug level; the int and String variants log at info.
     */
    public static void logBoolean(StringBuilder sb, boolean value, String tag) {
        // The builder is modified in place, so the caller's sb keeps the appended value.
        sb.append(value);
        YYLog.debug(tag, sb.toString());
    }

    public static void logInt(StringBuilder sb, int value, String tag) {
        sb.append(value);
        YYLog.info(tag, sb.toString());
    }

    public static void logString(StringBuilder sb, String value, String tag) {
        sb.append(value);
        YYLog.info(tag, sb.toString());
    }
}
