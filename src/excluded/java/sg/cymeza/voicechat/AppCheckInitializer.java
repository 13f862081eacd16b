package sg.cymeza.voicechat;

import android.app.Application;
import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class AppCheckInitializer {
    public volatile long refreshTime;

    /**
     * context and appCheck must be non-null. Refreshes are tied to application lifecycle events
     * rather than run here, and refreshTime starts at -1.
     */
    public AppCheckInitializer(Context context, com.google.firebase.appcheck.internal.z appCheck, Executor executor, ScheduledExecutorService scheduledExecutorService) {
        ArgumentChecks.checkNotNull(context);
        ArgumentChecks.checkNotNull(appCheck);
        
        AppCheckRefresher refresher = new AppCheckRefresher(appCheck, executor, scheduledExecutorService);
        NoOpOperationCallback callback = new NoOpOperationCallback();

        this.refreshTime = -1;
        // The application context outlives activities. init must run before the instance lookup
        // below.
        LifecycleWatcher.init((Application) context.getApplicationContext());
        LifecycleWatcher.instance.addListener(new AppCheckRefreshTrigger(this, refresher, callback));
    }
}
