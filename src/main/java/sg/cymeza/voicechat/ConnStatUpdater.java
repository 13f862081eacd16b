package sg.cymeza.voicechat;

import sg.cymeza.voicechat.sdk.network.stat.PConnectionStats;

/**
 * Applies one measured response time to the manager's stats while holding its lock, then notifies
 * listeners.
 */
public final class ConnStatUpdater implements Runnable {
    public final int responseTime;
    public final ChannelEventSink manager;

    public ConnStatUpdater(ChannelEventSink connStatManager, int i) {
        this.manager = connStatManager;
        this.responseTime = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        synchronized (this.manager.lock) {
            int i = this.responseTime;
            // only plausible response times count towards the average, others take the request back
            if (i > 0 && i < 60000) {
                PConnectionStats pConnectionStats = this.manager.stats;
                // The running total and count give the average. For example, totals of 300 over 3
                // responses give an average of 100.
                int i2 = pConnectionStats.mResponseTimes + 1;
                pConnectionStats.mResponseTimes = i2;
                long j = pConnectionStats.mResponseUseTimeTotal + i;
                pConnectionStats.mResponseUseTimeTotal = j;
                // The count is 0 only if the increment wrapped from -1, so this keeps the division
                // from throwing.
                if (i2 != 0) {
                    pConnectionStats.mResponseUseTimeAvg = (int) (j / i2);
                }
            } else {
                PConnectionStats pConnectionStats2 = this.manager.stats;
                pConnectionStats2.mRequestTimes--;
                // Clamped so a dropped response with no matching request never leaves a negative
                // count.
                if (pConnectionStats2.mRequestTimes < 0) {
                    pConnectionStats2.mRequestTimes = 0;
                }
            }
            LogFacade.verbose("ConnStatManager", "addResponseSuccessTimes:" + this.manager.stats.mResponseTimes + ", avg:" + this.manager.stats.mResponseUseTimeAvg);
            ChannelEventSink.notifyStatsChanged(this.manager);
        }
    }
}
