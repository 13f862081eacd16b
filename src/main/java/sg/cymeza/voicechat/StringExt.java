package sg.cymeza.voicechat;

/** Substring search that may ignore case. */
public final class StringExt {
    private StringExt() {
    }

    public static boolean contains(String text, String part, boolean ignoreCase) {
        if (text == null || part == null) {
            return false;
        }
        if (!ignoreCase) {
            return text.contains(part);
        }
        int max = text.length() - part.length();
        for (int i = 0; i <= max; i++) {
            if (text.regionMatches(true, i, part, 0, part.length())) {
                return true;
            }
        }
        return false;
    }
}
