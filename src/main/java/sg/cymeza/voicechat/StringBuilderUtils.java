/*
 * Appends values to a caller's StringBuilder in argument order.
 */
package sg.cymeza.voicechat;

public final class StringBuilderUtils {
    /**
     * Returns nothing, so the caller keeps building with the same builder.
     */
    public static void appendAll(StringBuilder sb, int arg1, String arg2, int arg3, String arg4) {
        sb.append(arg1);
        sb.append(arg2);
        sb.append(arg3);
        sb.append(arg4);
    }

    public static String appendAndBuild(StringBuilder sb, int value, String suffix) {
        // For example, a builder holding "w=" with 5 and "px" yields "w=5px".
        return sb.append(value).append(suffix).toString();
    }

    public static String appendBoolean(StringBuilder sb, boolean value, String suffix) {
        // The boolean is appended as "true" or "false".
        return sb.append(value).append(suffix).toString();
    }
}
