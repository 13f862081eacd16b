/*
 * Runs the app's startup work once per process. It queues three background tasks, asks the current
 * activity to report that it is fully drawn, and runs one init task on the main thread. It then
 * posts the overwall module's deferred install runnable to the main handler.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.app.Application;

import java.util.concurrent.atomic.AtomicBoolean;

import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;

public final class AppStartup {
    public static final AtomicBoolean started = new AtomicBoolean(false);

    public static final void initializeOnStartup() {
        // getAndSet is atomic, so even with concurrent callers only the first call gets past here;
        // every later call returns at once.
        if (started.getAndSet(true)) {
            return;
        }
        AppExecutors.get().execute(TaskType.BACKGROUND, new StartupTask2(2));

        // Any exception from looking up the activity or reporting is swallowed, so the remaining
        // startup steps still run.
        try {
            Activity activity = AppContext2.currentActivity();
            if (activity != null) {
                activity.reportFullyDrawn();
            }
        } catch (Exception e) {
        }

        // Static read; the value is not used
        Application application = AppGlobals.application;
        AppExecutors.get().execute(TaskType.BACKGROUND, new AppInitTask2());
        AppExecutors.get().execute(TaskType.BACKGROUND, new StartupTask9(2));
        MainThreadRunner.runOnMainThread(() -> {
            new InitTask2(3).invoke();
            return kotlin.Unit.INSTANCE;
        });
        OverwallModule module = OverwallModule.lazyInstance.getValue();
        // The runnable is created once per module and reused, so removeCallbacks below can find an
        // earlier post of it.
        if (module.loadState == null) {
            module.loadState = new DeferredInstallTask(module);
        }
        // Dropping any pending post of the same runnable first keeps it from being queued twice.
        MainHandlers.getHandler().removeCallbacks(module.loadState);
        MainHandlers.getHandler().postDelayed(module.loadState, 0L);
    }
}
