package sg.cymeza.voicechat;

import android.content.Context;

/** The device's language code, as DeviceInfo4 reads it. */
public final class LanguageUtil {
    private LanguageUtil() {
    }

    public static String getLanguage(Context context) {
        return DeviceInfo4.getLanguage(context);
    }
}
