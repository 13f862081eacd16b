package sg.cymeza.voicechat;

/** Starts a log line of text parts and values, through {@link TextConcat}. */
public final class TextUtil {
    private TextUtil() {
    }

    public static StringBuilder concat(String first, Object value1, String second, Object value2, String third) {
        return TextConcat.join(first, value1, second, value2, third);
    }
}
