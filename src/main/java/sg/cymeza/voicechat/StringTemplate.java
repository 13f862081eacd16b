package sg.cymeza.voicechat;

/** Joins short text parts, and logs a message with a value under a tag. */
public final class StringTemplate {
    private StringTemplate() {
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static void logTagged(String message, Object value, String tag) {
        LogHelper3.log(message, value, tag);
    }
}
