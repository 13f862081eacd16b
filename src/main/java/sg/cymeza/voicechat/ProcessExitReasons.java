/*
 * Fetches at most three recorded process exit reasons for the named package; pid 0 matches all
 * processes.
 */
package sg.cymeza.voicechat;

import android.app.ActivityManager;

import java.util.List;

public final class ProcessExitReasons {
    public static List getHistoricalExitReasons(ActivityManager activityManager, String str) {
        return activityManager.getHistoricalProcessExitReasons(str, 0, 3);
    }
}
