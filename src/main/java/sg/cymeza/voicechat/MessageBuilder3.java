package sg.cymeza.voicechat;

/** Joins message pieces into one string, each piece as String.valueOf gives it. */
public final class MessageBuilder3 {
    private MessageBuilder3() {
    }

    public static String build(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String concat(Object... parts) {
        return build(parts);
    }

    public static String format(Object... parts) {
        return build(parts);
    }

    public static String join(Object... parts) {
        return build(parts);
    }
}
