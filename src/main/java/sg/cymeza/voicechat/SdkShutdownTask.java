/*
 * Runnable that flushes and shuts down the active stats sender, then cancels the stats manager's
 * two delay timers. It sends all cached data only if a context is set and the cache state machine
 * isn't busy, then disables sending.
 */
package sg.cymeza.voicechat;

import android.content.Context;

public final class SdkShutdownTask implements Runnable {
    public final HamoStatisManager owner;

    public SdkShutdownTask(HamoStatisManager sdkHolder) {
        super();
        this.owner = sdkHolder;
    }

    @Override
    public final void run() {
        // Flushing comes before shutdown so queued data is handed off first.
        StatisSenderRegistry.getActiveSender(AppContext2.get()).flush();
        HamoStatisManager task = this.owner;
        Context context = AppContext2.get();
        StatisSenderRegistry.getActiveSender(context).shutdown(5);
        StatsManager manager = task.sdkConfig;
        StatTaskScheduler.cancel(manager.longDelayTimer);
        // Each timer field is nulled after cancelling so the manager holds no cancelled timers.
        manager.longDelayTimer = null;
        StatTaskScheduler.cancel(manager.shortDelayTimer);
        manager.shortDelayTimer = null;
        if (manager.context != null) {
            StatisCache.StatisCacheFsm machine = StatisCache.fsm;
            if (!machine.state.isBusy()) {
                manager.sendAllCached();
            }
        }
        StatisSenderRegistry.setSendingEnabled(AppContext2.get(), false);
    }
}
