package sg.cymeza.voicechat;

/** Prefix matching of text that may be null. */
public final class StringMatchUtils {
    private StringMatchUtils() {
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        if (text == null || prefix == null) {
            return false;
        }
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }
}
