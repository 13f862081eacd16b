/*
 * Finds the current process name and the system's recorded exit info for it, caching both in
 * static volatile fields. getProcessName uses Application.getProcessName on Android P and later.
 * Older versions read /proc/<pid>/cmdline, then fall back to scanning running processes for this
 * pid. getExitInfo needs that name and Android R, and after its first attempt, found or not, it
 * returns the cached value.
 */
package sg.cymeza.voicechat;

import android.app.ActivityManager;
import android.app.Application;
import android.app.ApplicationExitInfo;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.List;

import okhttp3.internal.Util;
import sg.cymeza.voicechat.common.AppExitInfo;

public final class ProcessNameHelper {
    public static volatile boolean exitInfoLoaded;
    public static volatile AppExitInfo exitInfo;
    public static volatile String processName;

    public static boolean isMainProcess(String str) {
        // "com.example" counts as main and "com.example:sync" does not; null also counts as main.
        return str == null || !str.contains(":");
    }

    public static String readCmdline(int pid) {
        BufferedReader bufferedReader = null;
        FileReader fileReader = null;
        try {
            fileReader = new FileReader("/proc/" + pid + "/cmdline");
            bufferedReader = new BufferedReader(fileReader);
            // trim removes trailing NUL characters as well, since it strips every character up to
            // the space code.
            return bufferedReader.readLine().trim();
        } catch (Exception e) {
            // Any failure gives null, including an empty file where readLine returns null and trim
            // throws.
            return null;
        } finally {
            Util.closeQuietly(bufferedReader);
            Util.closeQuietly(fileReader);
        }
    }

    public static String getProcessName() {
        if (TextUtils.isEmpty(processName)) {
            // The volatile field is checked again inside the lock so only one thread computes the
            // name. If every source fails, it stays empty and the next call tries again.
            synchronized (ProcessNameHelper.class) {
                if (TextUtils.isEmpty(processName)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        processName = Application.getProcessName();
                    } else {
                        int myPid = android.os.Process.myPid();
                        String name = readCmdline(myPid);
                        if (TextUtils.isEmpty(name)) {
                            // Fallback when cmdline yields nothing: find this pid among running
                            // processes. A throwing lookup is ignored and leaves the name null.
                            ActivityManager manager = (ActivityManager) AppContextHolder.getContext().getSystemService("activity");
                            name = null;
                            List<ActivityManager.RunningAppProcessInfo> list = null;
                            try {
                                list = manager.getRunningAppProcesses();
                            } catch (Throwable e) {
                            }
                            if (list != null) {
                                for (ActivityManager.RunningAppProcessInfo info : list) {
                                    if (info.pid == myPid) {
                                        name = info.processName;
                                        break;
                                    }
                                }
                            }
                        }
                        processName = name;
                    }
                }
            }
        }
        return processName;
    }

    public static AppExitInfo getExitInfo() {
        // Historical exit reasons need API 30, so earlier versions get null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return null;
        }
        if (exitInfoLoaded) {
            return exitInfo;
        }
        try {
            ActivityManager manager = (ActivityManager) AppContextHolder.getContext().getSystemService("activity");
            String name = getProcessName();
            // With no name nothing can match, so the attempt is marked done and the cached value
            // is returned.
            if (TextUtils.isEmpty(name)) {
                AppExitInfo current = exitInfo;
                exitInfoLoaded = true;
                return current;
            }
            // Pid 0 and count 0 ask for every recorded exit of this package. The first entry whose
            // process name matches is converted and cached.
            List list = manager.getHistoricalProcessExitReasons(AppContextHolder.getContext().getPackageName(), 0, 0);
            if (list != null && !list.isEmpty()) {
                for (Object item : list) {
                    ApplicationExitInfo info = (ApplicationExitInfo) item;
                    if (name.equals(info.getProcessName())) {
                        exitInfo = AppExitInfo.from(info);
                        AppExitInfo found = exitInfo;
                        exitInfoLoaded = true;
                        return found;
                    }
                }
            }
        } catch (Throwable e) {
        }
        // Set even when nothing matched, so later calls return the cached value without querying
        // again.
        exitInfoLoaded = true;
        return exitInfo;
    }
}
