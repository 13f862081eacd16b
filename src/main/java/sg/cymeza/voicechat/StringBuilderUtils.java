package sg.cymeza.voicechat;

public final class StringBuilderUtils {
    /**
     * Appends the four arguments in order, with ints as decimal text.
     */
    public static void appendAll(StringBuilder sb, int arg1, String arg2, int arg3, String arg4) {
        sb.append(arg1);
        sb.append(arg2);
        sb.append(arg3);
        sb.append(arg4);
    }
}
