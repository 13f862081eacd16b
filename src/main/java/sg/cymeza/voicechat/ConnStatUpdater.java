/*
 * Records one response time in the shared connection statistics of a ChannelEventSink, then logs
 * the new count and average and tells the sink its stats changed. Every read and write happens
 * under the sink's lock, so updates posted from several threads don't interleave.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.sdk.network.stat.PConnectionStats;

public final class ConnStatUpdater implements Runnable {
    public final int responseTime;
    public final ChannelEventSink manager;

    public ConnStatUpdater(ChannelEventSink connStatManager, int responseTime) {
        this.manager = connStatManager;
        this.responseTime = responseTime;
    }

    @Override // java.lang.Runnable
    public final void run() {
        synchronized (this.manager.lock) {
            int responseTime = this.responseTime;
            // only plausible response times count towards the average, others take the request back
            if (responseTime > 0 && responseTime < 60000) {
                PConnectionStats pConnectionStats = this.manager.stats;
                int responseTimes = pConnectionStats.mResponseTimes + 1;
                pConnectionStats.mResponseTimes = responseTimes;
                long responseUseTimeTotal = pConnectionStats.mResponseUseTimeTotal + responseTime;
                pConnectionStats.mResponseUseTimeTotal = responseUseTimeTotal;
                // The incremented count is zero only after it has wrapped round, which would make
                // the division fail. Example: a total of 300 over 2 responses plus a new 150 gives
                // a total of 450 over 3, so the average is 150.
                if (responseTimes != 0) {
                    pConnectionStats.mResponseUseTimeAvg = (int) (responseUseTimeTotal / responseTimes);
                }
            } else {
                PConnectionStats pConnectionStats2 = this.manager.stats;
                pConnectionStats2.mRequestTimes--;
                // Clamped at zero so repeated take-backs never leave a negative request count.
                if (pConnectionStats2.mRequestTimes < 0) {
                    pConnectionStats2.mRequestTimes = 0;
                }
            }
            LogFacade.verbose("ConnStatManager", "addResponseSuccessTimes:" + this.manager.stats.mResponseTimes + ", avg:" + this.manager.stats.mResponseUseTimeAvg);
            ChannelEventSink.notifyStatsChanged(this.manager);
        }
    }
}
