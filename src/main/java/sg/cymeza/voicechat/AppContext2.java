package sg.cymeza.voicechat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Holds the application, its context, the activity on top and the app's foreground state.
 */
public final class AppContext2 {

    public static volatile Application application;
    public static volatile Context context;
    public static volatile Context appContext;
    public static volatile Context cachedContext;
    public static volatile Context fallbackContext;
    public static volatile Activity currentActivity;

    public static volatile boolean isInitialized;
    public static volatile boolean contextReady;

    public static boolean isDebug;
    public static boolean debug;
    public static boolean DEBUG;
    public static boolean debugMode;
    public static boolean debugEnabled;
    public static boolean loggingEnabled;
    public static boolean isRelease = true;

    public static boolean isPrimaryClient = true;
    public static boolean isSecondaryClient;
    public static boolean directMode;

    public static volatile boolean isBackground = true;
    public static volatile boolean background = true;
    public static volatile boolean mAppfgState;
    public static volatile boolean isExiting;

    private static final ArrayList<Activity> ACTIVITIES = new ArrayList<>();
    private static int startedCount;
    private static boolean flagsResolved;

    private static final Application.ActivityLifecycleCallbacks TRACKER = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (ACTIVITIES) {
                ACTIVITIES.remove(activity);
                ACTIVITIES.add(activity);
                isExiting = false;
                updateCurrent();
            }
            refresh();
        }

        @Override
        public void onActivityStarted(Activity activity) {
            synchronized (ACTIVITIES) {
                startedCount++;
                updateForeground();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            synchronized (ACTIVITIES) {
                ACTIVITIES.remove(activity);
                ACTIVITIES.add(activity);
                updateCurrent();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            synchronized (ACTIVITIES) {
                if (startedCount > 0) {
                    startedCount--;
                }
                updateForeground();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (ACTIVITIES) {
                ACTIVITIES.remove(activity);
                if (ACTIVITIES.isEmpty() && activity.isFinishing()) {
                    isExiting = true;
                }
                updateCurrent();
            }
        }
    };

    static {
        refresh();
    }

    private AppContext2() {
    }

    private static void updateCurrent() {
        currentActivity = ACTIVITIES.isEmpty() ? null : ACTIVITIES.get(ACTIVITIES.size() - 1);
    }

    private static void updateForeground() {
        boolean foreground = startedCount > 0;
        mAppfgState = foreground;
        isBackground = !foreground;
        background = !foreground;
    }

    private static Application findApplication() {
        try {
            Object app = Class.forName("com.yy.iheima.MyApplication").getField("instance").get(null);
            if (app instanceof Application) {
                return (Application) app;
            }
        } catch (Throwable ignored) {
        }
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app instanceof Application) {
                return (Application) app;
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    private static synchronized void refresh() {
        if (application != null && flagsResolved) {
            return;
        }
        Application app = application != null ? application : findApplication();
        if (app == null) {
            return;
        }
        if (application == null) {
            application = app;
            context = app;
            cachedContext = app;
            fallbackContext = app;
            if (appContext == null) {
                appContext = app;
            }
            isInitialized = true;
            contextReady = true;
            app.registerActivityLifecycleCallbacks(TRACKER);
        }
        if (!flagsResolved && app.getBaseContext() != null) {
            boolean debuggable = (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            isDebug = debuggable;
            debug = debuggable;
            DEBUG = debuggable;
            debugMode = debuggable;
            debugEnabled = debuggable;
            loggingEnabled = debuggable;
            isRelease = !debuggable;
            flagsResolved = true;
        }
    }

    public static Context getContext() {
        refresh();
        // MyApplication.instance is set before its base context is attached; until then the base context stands in.
        if (application != null && application.getBaseContext() == null) {
            return AppContextHolder.getContext();
        }
        return application != null ? application : appContext;
    }

    public static Context get() {
        return getContext();
    }

    public static Context context() {
        return getContext();
    }

    public static Context appContext() {
        return getContext();
    }

    public static Context applicationContext() {
        return getContext();
    }

    public static Context getApplicationContext() {
        return getContext();
    }

    public static Context getAppContext() {
        refresh();
        return appContext;
    }

    public static Application getApplication() {
        refresh();
        return application;
    }

    public static Object getSystemService(String name) {
        Context ctx = getContext();
        return ctx != null ? ctx.getSystemService(name) : null;
    }

    public static Object getService(String name) {
        return getSystemService(name);
    }

    public static Activity getCurrentActivity() {
        refresh();
        return currentActivity;
    }

    public static Activity currentActivity() {
        return getCurrentActivity();
    }

    public static Activity current() {
        return getCurrentActivity();
    }

    public static Activity getTopActivity() {
        return getCurrentActivity();
    }

    public static Context getTopContext() {
        return getCurrentActivity();
    }

    public static Context currentContext() {
        Activity activity = getCurrentActivity();
        return activity != null ? activity : getContext();
    }

    public static void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callbacks) {
        Application app = getApplication();
        if (app != null) {
            app.registerActivityLifecycleCallbacks(callbacks);
        }
    }

    public static void registerCallbacks(Application.ActivityLifecycleCallbacks callbacks) {
        registerActivityLifecycleCallbacks(callbacks);
    }

    public static void register(Application.ActivityLifecycleCallbacks callbacks) {
        registerActivityLifecycleCallbacks(callbacks);
    }

    public static void addListener(Application.ActivityLifecycleCallbacks callbacks) {
        registerActivityLifecycleCallbacks(callbacks);
    }

    public static void addLifecycleListener(Application.ActivityLifecycleCallbacks callbacks) {
        registerActivityLifecycleCallbacks(callbacks);
    }
}
