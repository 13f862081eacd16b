/*
 * Finds the name of the running process and checks whether it is the application's main process.
 * On API 28 and up it asks Application.getProcessName; below that it calls
 * ActivityThread.currentProcessName by reflection and, failing that, matches this pid among
 * ActivityManager's running processes. The two-argument isMainProcess uses its caller's context,
 * while the other methods use AppContext2.get().
 */
package sg.cymeza.voicechat;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.List;

public final class ProcessUtils {
    public static final String TAG = TagLogger.createTag("ProcessUtils");
    
    /**
     * Resolves the current name inline and then compares it with the application's processName;
     * the labeled block is left as soon as a name is found.
     */
    public static boolean isMainProcess(final Context context, final androidx.work.Configuration configuration) {
        String currentProcessName = null;
        Label_0097: {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                currentProcessName = Application.getProcessName();
            }
            else {
                try {
                    // Loads ActivityThread without initializing it and opens its non-public static
                    // method, so invoke needs no receiver.
                    final Method declaredMethod = Class.forName("android.app.ActivityThread", false, ProcessUtils.class.getClassLoader()).getDeclaredMethod("currentProcessName");
                    declaredMethod.setAccessible(true);
                    final Object invoke = declaredMethod.invoke(null);
                    // A non-String result or any Throwable falls through to the pid lookup below.
                    if (invoke instanceof String) {
                        currentProcessName = (String)invoke;
                        break Label_0097;
                    }
                }
                catch (Throwable t) {
                    TagLogger.getInstance().debug(ProcessUtils.TAG, "Unable to check ActivityThread for processName", new Throwable[] { t });
                }
                // Fall back to looking up this pid among the running processes.
                final int pid = android.os.Process.myPid();
                // The service and its process list may be null; either case, or no matching pid,
                // sets the name to null.
                final ActivityManager activityManager = (ActivityManager)context.getSystemService("activity");
                if (activityManager != null) {
                    final List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
                    if (runningAppProcesses != null) {
                        if (!runningAppProcesses.isEmpty()) {
                            for (final ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
                                if (runningAppProcessInfo.pid == pid) {
                                    currentProcessName = runningAppProcessInfo.processName;
                                    break Label_0097;
                                }
                            }
                        }
                    }
                }
                currentProcessName = null;
            }
        }
        // Throws NullPointerException if configuration is null; nothing else is read from it.
        configuration.getClass();
        // TextUtils.isEmpty(null) is true, so the result always comes from the comparison with the
        // application info below.
        if (!TextUtils.isEmpty(null)) {
            return TextUtils.equals(currentProcessName, null);
        }
        // Example: a current name of pkg:remote against an application processName of pkg returns
        // false, while pkg against pkg returns true.
        return TextUtils.equals(currentProcessName, context.getApplicationInfo().processName);
    }

    /** The name of the process this code runs in, or null when it cannot be found. */
    public static String getProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        try {
            final Method declaredMethod = Class.forName("android.app.ActivityThread", false, ProcessUtils.class.getClassLoader()).getDeclaredMethod("currentProcessName");
            declaredMethod.setAccessible(true);
            final Object invoke = declaredMethod.invoke(null);
            if (invoke instanceof String) {
                return (String) invoke;
            }
        } catch (Throwable t) {
            TagLogger.getInstance().debug(ProcessUtils.TAG, "Unable to check ActivityThread for processName", new Throwable[] { t });
        }
        final int pid = android.os.Process.myPid();
        final ActivityManager activityManager = (ActivityManager) AppContext2.get().getSystemService("activity");
        if (activityManager != null) {
            final List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
            if (processes != null) {
                for (final ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        return null;
    }

    /** Whether the named process is the application's main process. */
    public static boolean isMainProcess(final String processName) {
        // TextUtils.equals treats two nulls as equal, so a null name returns false unless the
        // application's processName is also null.
        return TextUtils.equals(processName, AppContext2.get().getApplicationInfo().processName);
    }
}
