package sg.cymeza.voicechat;

/** Empty and blank checks for text that may be null. */
public final class TextChecks {
    private TextChecks() {
    }

    public static boolean isNotEmptyString(CharSequence s) {
        return s != null && s.length() > 0;
    }

    public static boolean isBlankText(CharSequence s) {
        if (s == null) {
            return true;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
