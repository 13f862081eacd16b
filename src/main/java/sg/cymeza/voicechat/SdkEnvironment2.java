package sg.cymeza.voicechat;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.concurrent.ScheduledExecutorService;

// Resolves the SDK's application context, workspace directory and shared preferences.
public final class SdkEnvironment2 {
    public static ScheduledExecutorService executor;
    public static long lastUpdateTime;
    public static CollectorConfig listener;
    public static Context appContext;
    public static boolean isInit;
    public static String workspaceDirName = ".event_collector";
    public static String prefsName = "event_collector";

    /**
     * Returns the workspace folder under the app files directory and creates it when it is absent.
     * A failed mkdirs is only logged, and the File is returned anyway.
     */
    public static File getWorkspaceDir() {
        File workDir = new File(getAppContext().getFilesDir(), workspaceDirName);
        if (!workDir.exists()) {
            boolean result = workDir.mkdirs();
            if (!result) {
                String msg = "Unable to ensure sdk's workspace existed!";
                RemoteConfigUtil.logWarning("ab2", msg);
            }
        }
        return workDir;
    }

    public static SharedPreferences getPreferences() {
        getAppContext();
        return PrefsProvider.get(prefsName);
    }

    /**
     * Prefers the stored context. Otherwise it asks ActivityThread.currentApplication through
     * reflection, and any failure there yields null.
     */
    public static Context getAppContext() {
        if (appContext != null) {
            return appContext;
        }
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
