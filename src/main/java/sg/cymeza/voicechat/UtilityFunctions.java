package sg.cymeza.voicechat;

/** Reads app strings, through {@link NewResourceUtils}. */
public final class UtilityFunctions {
    private UtilityFunctions() {
    }

    public static String getString(int resId) {
        return NewResourceUtils.getString(resId);
    }
}
