/*
 * Returns the context's system UserManager, typed as Object.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.os.UserManager;

public final class UserManagerUtil {
    public static Object getUserManager(Context context) {
        return context.getSystemService(UserManager.class);
    }
}
