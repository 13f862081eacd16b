/*
 * Reads the system's recorded process exit reasons for a package through ActivityManager.
 */
package sg.cymeza.voicechat;

import android.app.ActivityManager;

import java.util.List;

public final class ExitReasonQuery {
    /**
     * Process id 0 requests records for every process of the package, and 10 caps the list at ten
     * entries. The API needs Android 11 or later.
     */
    public static List getExitReasons(ActivityManager activityManager, String packageName) {
        List victimList =
                activityManager.getHistoricalProcessExitReasons(packageName, 0, 10);
        return victimList;
    }

}
