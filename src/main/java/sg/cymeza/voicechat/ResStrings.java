package sg.cymeza.voicechat;

/** String resources of the application, plain or formatted with arguments. */
public class ResStrings extends NewResourceUtils {
    protected ResStrings() {
    }

    public static String format(int resId, Object... formatArgs) {
        return getString(resId, formatArgs);
    }
}
