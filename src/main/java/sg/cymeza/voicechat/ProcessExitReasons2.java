package sg.cymeza.voicechat;

import android.app.ActivityManager;

import java.util.List;

/**
 * Returns at most the single latest exit record (maxNum 1) across all processes (pid 0) of the
 * given package.
 */
public final class ProcessExitReasons2 {

    public static List getExitReasons(ActivityManager manager, String packageName) {
        return manager.getHistoricalProcessExitReasons(packageName, 0, 1);
    }
}
