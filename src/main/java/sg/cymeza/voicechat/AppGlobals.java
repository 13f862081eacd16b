package sg.cymeza.voicechat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

/** The application and its context, read once from {@link AppContext2}, and the process-wide init flag. */
public final class AppGlobals {
    public static final Application application = AppContext2.getApplication();
    public static final Application appContext = application;
    public static final Context context = application;
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    private AppGlobals() {
    }

    public static Context getContext() {
        return AppContext2.getContext();
    }

    public static Activity getCurrentActivity() {
        return AppContext2.getCurrentActivity();
    }

    /** The client IP information that the Titan network SDK collects. */
    public ClientIpInfoProvider getIpInfoProvider() {
        return TitanSdkHost.Holder.INSTANCE.statsCollector;
    }

    public static final class AppGlobalsHolder {
        public static final AppGlobals instance = new AppGlobals();
    }
}
