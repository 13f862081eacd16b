/*
 * Holds app-wide statics: the Application, the top activity, a set of uncaught-exception handlers
 * and a names list. It also reads and writes two boot flags in the MMKV-backed "perf_boot"
 * preferences. A read that misses in perf_boot falls back to the default SharedPreferences and
 * copies any value found there into perf_boot, so later reads hit the first store. Every
 * preference call first resolves the Application, which throws IllegalStateException when none can
 * be found.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class AppUtils5 {
    /**
     * Checked first by getApplication; when null, the application context from AppContext2 is
     * tried instead.
     */
    public static Application application;
    public static final Set<Thread.UncaughtExceptionHandler> uncaughtHandlers = 
            Collections.newSetFromMap(new ConcurrentHashMap<>());
    public static Activity topActivity;
    public static boolean enabled = true;
    public static final ArrayList<String> names = new ArrayList<>();

    public static void setCurrentVersionCode(int versionCode) {
        // throws IllegalStateException when the application is not initialised
        getContext();
        MMKVFactory.getPreferences("perf_boot").edit().putInt("current_vercode", versionCode).apply();
    }

    public static final void setFirstStart(boolean firstStart) {
        getContext();
        MMKVFactory.getPreferences("perf_boot").edit().putBoolean("is_first_start", firstStart).apply();
    }

    /**
     * Returns true when neither store has the key, without writing anything. A value found only in
     * the default preferences is migrated through setFirstStart.
     */
    public static final boolean isFirstStart() {
        getContext();
        if (MMKVFactory.getPreferences("perf_boot").contains("is_first_start")) {
            getContext();
            return MMKVFactory.getPreferences("perf_boot").getBoolean("is_first_start", true);
        }
        
        if (PreferenceManager.getDefaultSharedPreferences(getContext()).contains("is_first_start")) {
            boolean firstStart = PreferenceManager.getDefaultSharedPreferences(getContext())
                    .getBoolean("is_first_start", true);
            setFirstStart(firstStart);
            return firstStart;
        }
        
        return true;
    }

    /**
     * Same lookup order as isFirstStart, but the default is 0 and a migrated value is copied
     * through setCurrentVersionCode.
     */
    public static int getCurrentVersionCode() {
        getContext();
        if (MMKVFactory.getPreferences("perf_boot").contains("current_vercode")) {
            getContext();
            return MMKVFactory.getPreferences("perf_boot").getInt("current_vercode", 0);
        }
        
        if (PreferenceManager.getDefaultSharedPreferences(getContext()).contains("current_vercode")) {
            int versionCode = PreferenceManager.getDefaultSharedPreferences(getContext())
                    .getInt("current_vercode", 0);
            setCurrentVersionCode(versionCode);
            return versionCode;
        }
        
        return 0;
    }

    /**
     * Reports true if either store holds the key. Unlike getCurrentVersionCode, it copies nothing
     * into perf_boot.
     */
    public static boolean hasStoredVersion() {
        getContext();
        return MMKVFactory.getPreferences("perf_boot").contains("current_vercode")
                || (PreferenceManager.getDefaultSharedPreferences(getContext())
                        .contains("current_vercode"));
    }

    /**
     * Returns an empty string, never null, when no activity has been recorded.
     */
    public static String getTopActivityName() {
        Activity currentActivity = topActivity;
        if (currentActivity == null) {
            return "";
        }
        return currentActivity.getClass().getSimpleName();
    }

    public static final Context getContext() {
        return getApplication().getApplicationContext();
    }

    /**
     * Resolution order is the stored field, then AppContext2's application context, then an
     * exception.
     */
    public static Application getApplication() {
        Application app = application;
        if (app != null) {
            return app;
        }
        
        Context context = AppContext2.get();
        // The application context must be an Application instance; otherwise the code falls
        // through to the exception.
        if (context != null && (context.getApplicationContext() instanceof Application)) {
            return (Application) context.getApplicationContext();
        }
        
        throw new IllegalStateException("AppUtils not init");
    }

    public static final void registerActivityCallbacks(Application.ActivityLifecycleCallbacks callbacks) {
        getApplication().registerActivityLifecycleCallbacks(callbacks);
    }
}
