/*
 * Process-wide static holder for the application, its context, configuration, reporting hooks and
 * the current activity. The fields are set elsewhere and read through the getters.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * App 层上下文和参数.
 */
final public class AppContextHolder5 {

    public static LogForwarder reportConfig;

    public static Application application;
    public static Context context;

    public static boolean debugMode;

    public static AppHostConfig config;

    public static AppServiceProvider serviceProvider;

    public static Marker42 reportSink;

    public static boolean reportEnabled = true;

    public static WeakReference<Activity> currentActivityRef;
    
    public static Context getContextOrApplication() {
        // Prefers context and falls back to the application, which throws if that is unset too.
        return context != null ? context : getApplication();
    }

    public static Activity getCurrentActivity() {
        if (currentActivityRef != null) {
            // The reference is weak, so this returns null once the activity has been collected.
            return currentActivityRef.get();
        }
        return null;
    }

    public static Application getApplication() {
        if (application == null) {
            throw new RuntimeException("Must call init(Application, boolean, IReport) in Application.onCreate()");
        }
        return application;
    }
}
