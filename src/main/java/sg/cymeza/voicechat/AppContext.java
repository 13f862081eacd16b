package sg.cymeza.voicechat;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

/**
 * Application context holder; it hands on to AppContext2.
 */
public final class AppContext {

    /** Shared instance exposing the application. */
    public static final class Holder {
        public static final AppContext instance = new AppContext();
    }

    public static Context context = AppContext2.getContext();
    public static boolean isRelease = AppContext2.isRelease;

    public final Application app = AppContext2.getApplication();

    private AppContext() {
    }

    public static Context get() {
        return AppContext2.getContext();
    }

    public static Context getContext() {
        return AppContext2.getContext();
    }

    public static Context getAppContext() {
        return AppContext2.getContext();
    }

    public static Context context() {
        return AppContext2.getContext();
    }

    public static Resources getResources() {
        return AppContext2.getContext().getResources();
    }
}
