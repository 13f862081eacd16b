/*
 * Records one connection attempt's outcome into the owner's shared PConnectionStats while holding
 * owner.lock. A time strictly between 0 and 60000 ms counts as a success and updates the running
 * average; any other value decrements mConnectTimes, never below zero.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.sdk.network.stat.PConnectionStats;

public final class ConnectionStatUpdater implements Runnable {

    public final ChannelEventSink owner;
    public final int elapsedMs;

    public ConnectionStatUpdater(final ChannelEventSink owner,
                          final int elapsedMs) {
        this.owner = owner;
        this.elapsedMs = elapsedMs;

    }

    @Override
    public final void run() {
        synchronized (owner.lock) {
            if (elapsedMs > 0 &&  elapsedMs < 60 * 1000) {
                PConnectionStats stats = owner.stats;
                stats.mConnectSuccessTimes++;
                stats.mConnectUseTimeTotal += elapsedMs;

                if (stats.mConnectSuccessTimes != 0) {
                    // The average uses integer division: a total of 900 over 3 successes gives
                    // 300.
                    stats.mConnectUseTimeAvg = (int) ( stats.mConnectUseTimeTotal / stats.mConnectSuccessTimes );
                }

            } else {
                PConnectionStats stats = owner.stats;
                stats.mConnectTimes--;
                if ( stats.mConnectTimes< 0) {
                    stats.mConnectTimes = 0;
                }
            }
            // Both branches reach the log and the notify while still holding the lock.
            LogFacade.verbose("ConnStatManager", "addConnectionSuccessTimes:" + owner.stats.mConnectSuccessTimes + ", avg:" + owner.stats.mConnectUseTimeAvg);
            ChannelEventSink.notifyStatsChanged(owner);
        }
    }
}
