/*
 * Reports whether the current user is unlocked, through the UserManager system service.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.os.UserManager;

public final class UserUnlockChecker {
    public static boolean isUserUnlocked2(Context context) {
        return context.getSystemService(UserManager.class).isUserUnlocked();
    }
}
