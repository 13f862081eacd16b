package sg.cymeza.voicechat;

/** Parses numbers from text, with a default for text that is no number. */
public final class StringParser {
    private StringParser() {
    }

    public static long parse(long defaultValue, String text) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
