package sg.cymeza.voicechat;

import android.content.Context;

/** Whether the device user is still locked in direct boot, when credential-protected storage cannot be read. */
public final class DirectBootUtils {
    private DirectBootUtils() {
    }

    public static boolean isAtLeastNougat() {
        return DirectBootUtils2.isAtLeastNougat();
    }

    public static boolean isUserUnlocked(Context context) {
        return DirectBootUtils2.isUserUnlocked(context);
    }

    public static boolean isUserLocked(Context context) {
        return !DirectBootUtils2.isUserUnlocked(context);
    }
}
