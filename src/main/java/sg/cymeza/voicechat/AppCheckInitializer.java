/*
 * Connects App Check token refreshing to the app's foreground and background transitions. The
 * constructor builds a refresher from the App Check instance and the executors, then registers a
 * trigger listener with the process-wide BackgroundDetector. That listener receives this object,
 * the refresher and a no-op callback, so refresh timing state is kept in nextRefreshMillis.
 */
package sg.cymeza.voicechat;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.common.api.internal.BackgroundDetector;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class AppCheckInitializer {
    /**
     * Volatile, so a write from a listener's thread is visible to readers on other threads.
     */
    public volatile long nextRefreshMillis;

    /**
     * context and appCheck must be non-null. Refreshes are tied to application lifecycle events
     * rather than run here, and nextRefreshMillis starts at -1.
     */
    public AppCheckInitializer(Context context, com.google.firebase.appcheck.internal.z appCheck, Executor executor, ScheduledExecutorService scheduledExecutorService) {
        ArgumentChecks.checkNotNull(context);
        ArgumentChecks.checkNotNull(appCheck);
        
        AppCheckRefresher refresher = new AppCheckRefresher(appCheck, executor, scheduledExecutorService);
        NoOpOperationCallback callback = new NoOpOperationCallback();

        this.nextRefreshMillis = -1;
        // initialize runs before getInstance().addListener, and the cast requires the application
        // context to be an Application.
        BackgroundDetector.initialize((Application) context.getApplicationContext());
        BackgroundDetector.getInstance().addListener(new AppCheckRefreshTrigger(this, refresher, callback));
    }
}
