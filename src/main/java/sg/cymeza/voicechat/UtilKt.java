package sg.cymeza.voicechat;

/** Empty checks for text that may be null, through {@link TextChecks}. */
public final class UtilKt {
    private UtilKt() {
    }

    public static boolean isNotEmptyString(CharSequence s) {
        return TextChecks.isNotEmptyString(s);
    }
}
