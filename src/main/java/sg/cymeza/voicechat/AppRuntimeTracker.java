package sg.cymeza.voicechat;

import android.content.Context;
import android.os.Handler;

import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;

public final class AppRuntimeTracker {
    public static final LazyValue mainHandler = LazyUtils.lazy(new LazyValueFactory(7));
    // adds 5 seconds of foreground run time and reschedules itself every 5 seconds
    public static final Runnable foregroundTicker = new Runnable() {
        @Override
        public final void run() {
            Context context = AppGlobals.context;
            // Each tick adds a fixed 5000 ms whatever time has really passed, so a late tick still
            // counts as 5 seconds.
            long foregroundTime = MMKVFactory.getPrefs("key_app_run_time").getLong("key_app_run_time_foreground", 0L) + 5000L;
            MMKVFactory.getPrefs("key_app_run_time").edit().putLong("key_app_run_time_foreground", foregroundTime).apply();
            ((Handler) AppRuntimeTracker.mainHandler.getValue()).postDelayed(this, 5000L);
        }
    };

    /**
     * Submits the runnable, wrapped in a RunnableDispatcher, as a BACKGROUND task on the shared
     * executor.
     */
    public static final void runOnMainThread(Runnable runnable) {
        AppExecutors.getInstance().execute(TaskType.BACKGROUND, new RunnableDispatcher(runnable, 4));
    }
}
