package sg.cymeza.voicechat;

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

    public static Context getContext() {
        return application;
    }

    public static Context get() {
        return application;
    }
}
