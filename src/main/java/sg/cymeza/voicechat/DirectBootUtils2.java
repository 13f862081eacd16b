/*
 * Answers whether the current Android user is unlocked. A positive answer is cached in a volatile
 * flag, which is checked both before and inside a class lock.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.os.Build;
import android.os.UserManager;
import android.util.Log;

public final class DirectBootUtils2 {

    public static UserManager userManager;

    /**
     * Starts true below Android N, so the UserManager is never queried there.
     */
    public static volatile boolean unlocked = !isAtLeastNougat();

    public static boolean isUserUnlocked(Context context) {
        if (unlocked) {
            return true;
        }
        synchronized (DirectBootUtils2.class) {
            if (unlocked) {
                return true;
            }

            // A NullPointerException from the UserManager drops it and retries once.
            int attempt = 1;
            while (attempt <= 2) {
                if (userManager == null) {
                    userManager = (UserManager) UserManagerUtil.getUserManager(context);
                }

                UserManager manager = userManager;
                if (manager != null) {
                    try {
                        // Only a user that is running but still locked returns false. That answer
                        // is not cached, so the next call checks again.
                        if (!manager.isUserUnlocked() && manager.isUserRunning(android.os.Process.myUserHandle())) {
                            break;
                        }
                    } catch (NullPointerException e) {
                        Log.w("DirectBootUtils", "Failed to check if user is unlocked.", e);
                        userManager = null;
                        attempt++;
                        continue;
                    }
                    userManager = null;
                }

                // Any other outcome caches true, including when no UserManager can be obtained.
                unlocked = true;
                return true;
            }

            // Reached after two NullPointerExceptions in a row. The first makes attempt 2, and the
            // second makes it 3 and ends the loop.
            return false;
        }
    }

    public static boolean isAtLeastNougat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
