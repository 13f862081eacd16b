package sg.cymeza.voicechat;

import android.text.TextUtils;

/** Checks the linkd ext info that a kick carries. */
public final class LinkdExtInfoUtil {
    private LinkdExtInfoUtil() {
    }

    /** A kick's ext info counts only when it carries something. */
    public static boolean isValidExtInfo(String extInfo) {
        return !TextUtils.isEmpty(extInfo);
    }
}
