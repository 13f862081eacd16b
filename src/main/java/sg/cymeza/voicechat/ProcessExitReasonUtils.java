/*
 * Reads the recorded process exit reasons through ActivityManager.
 */
package sg.cymeza.voicechat;

import android.app.ActivityManager;

import java.util.List;

public final class ProcessExitReasonUtils {
    public static List getExitReasons(ActivityManager activityManager) {
        // null, 0, 0 asks for the calling package's reasons, for any process and with no count
        // limit.
        return activityManager.getHistoricalProcessExitReasons(null, 0, 0);
    }
}
