package sg.cymeza.voicechat;

/** Starts a log line of text parts and two flags; callers append the rest. */
public final class StringFormatter {
    private StringFormatter() {
    }

    public static StringBuilder format(String first, boolean flag1, String second, boolean flag2, String third) {
        StringBuilder sb = new StringBuilder();
        sb.append(first).append(flag1).append(second).append(flag2).append(third);
        return sb;
    }

    public static StringBuilder concat(String first, boolean flag1, String second, boolean flag2, String third) {
        return format(first, flag1, second, flag2, third);
    }

    public static StringBuilder buildLog(String first, boolean flag1, String second, boolean flag2, String third) {
        return format(first, flag1, second, flag2, third);
    }
}
