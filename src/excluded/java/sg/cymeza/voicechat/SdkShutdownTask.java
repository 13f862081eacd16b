package sg.cymeza.voicechat;

import android.content.Context;

public final class SdkShutdownTask implements Runnable {
    public final StatisManager.StopTask owner;

    public SdkShutdownTask(StatisManager.StopTask sdkHolder) {
        super();
        this.owner = sdkHolder;
    }

    /**
     * Flushes the active sender before shutting it down, then cancels both timers, and turns
     * sending off last.
     */
    @Override
    public final void run() {
        StatisSenderRegistry.getActiveSender(AppContext2.get()).flush();
        StatisManager.StopTask task = this.owner;
        Context context = AppContext2.get();
        StatisSenderRegistry.getActiveSender(context).shutdown(5);
        StatsManager manager = task.outer.sdkConfig;
        StatTaskScheduler.cancel(manager.longDelayTimer);
        // Nulled after cancelling so the field never points at a cancelled timer.
        manager.longDelayTimer = null;
        StatTaskScheduler.cancel(manager.shortDelayTimer);
        manager.shortDelayTimer = null;
        if (manager.context != null) {
            StatisCache.StatisCacheFsm machine = null;
            if (!machine.state.isBusy()) {
                manager.sendAllCached();
            }
        }
        StatisSenderRegistry.setSendingEnabled(AppContext2.get(), false);
    }
}
