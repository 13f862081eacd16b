package sg.cymeza.voicechat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public final class AppContextHolder {

    /**
     * Set by MyApplication when the process starts.
     */
    public static Application application;

    /**
     * When set before LogFacade is first loaded, LogFacade leaves out its logcat and console sinks.
     */
    public static boolean skipDefaultSinks;

    /**
     * The base context, set in attachBaseContext before the Application itself is usable.
     */
    public static Context context;

    public static boolean debugMode;

    public static boolean testBuild;

    public static boolean verboseLog;

    /**
     * Whether a target of API 35 reads the theme's edge-to-edge opt-out, unless the check is skipped.
     */
    public static boolean isEdgeToEdgeCheckEnabled = true;

    public static boolean isEdgeToEdgeCheckSkipped;

    /**
     * The Application once set; before that, the base context from attachBaseContext.
     */
    public static Context getContext() {
        return application != null ? application : context;
    }

    public static Context getApplication() {
        return getContext();
    }

    public static Context get() {
        return application;
    }

    /**
     * The activity on top, as tracked by AppContext2's lifecycle callbacks.
     */
    public static Activity getCurrentActivity() {
        return AppContext2.getCurrentActivity();
    }

    public static Activity currentActivity() {
        return getCurrentActivity();
    }

    public static Context getAppContext() {
        return getContext();
    }

    public static Context getContextOrApplication() {
        return getContext();
    }

    public static Activity getTopActivity() {
        return getCurrentActivity();
    }

    /**
     * Registers on the Application; does nothing before the Application is set.
     */
    public static void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callbacks) {
        if (application != null) {
            application.registerActivityLifecycleCallbacks(callbacks);
        }
    }
}
