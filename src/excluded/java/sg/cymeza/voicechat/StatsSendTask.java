/*
 * Runnable that cancels the manager's pending task, clears that reference, then sends all cached
 * stats.
 */
package sg.cymeza.voicechat;

public final class StatsSendTask implements Runnable {
    public final StatsManager manager;

    @Override
    public final void run() {
        StatTaskScheduler.cancel(this.manager.pendingTask);
        this.manager.pendingTask = null;
        this.manager.sendAllCached();
    }

    public StatsSendTask(StatsManager manager) {
        this.manager = manager;
    }
}
