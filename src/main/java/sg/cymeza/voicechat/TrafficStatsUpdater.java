/*
 * Runnable that adds one batch of received and sent byte counts to the shared PConnectionStats,
 * then logs and notifies. All of this happens while holding stats.lock, so runs of different
 * updaters under that lock do not interleave.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.sdk.network.stat.PConnectionStats;

public final class TrafficStatsUpdater implements Runnable {

    public final ChannelEventSink stats;
    public final int networkType;
    public final int recvBytes;
    public final int sendBytes;

    public TrafficStatsUpdater(ChannelEventSink stats, int networkType, int recvBytes, int sendBytes) {
        this.stats = stats;
        this.networkType = networkType;
        this.recvBytes = recvBytes;
        this.sendBytes = sendBytes;
    }

    @Override
    public void run() {
        ChannelEventSink stats = this.stats;
        synchronized (stats.lock) {
            // Only 1 counts as Wi-Fi, and every other value, including 0, is booked as mobile.
            // Example: type 1 with 500 received and 200 sent adds 500 to mWifiTrafficIn and 200 to
            // mWifiTrafficOut.
            if (this.networkType == 1) {
                PConnectionStats connectionStats = stats.stats;
                connectionStats.mWifiTrafficIn += this.recvBytes;
                connectionStats.mWifiTrafficOut += this.sendBytes;
            } else {
                PConnectionStats connectionStats = stats.stats;
                connectionStats.mMobileTrafficIn += this.recvBytes;
                connectionStats.mMobileTrafficOut += this.sendBytes;
            }
            LogFacade.verbose("ConnStatManager", "addTrafficInfo net:" + this.networkType + ", sendBytes:" + this.sendBytes + ", recvBytes:" + this.recvBytes);
            // The notification runs while still holding the lock.
            ChannelEventSink.notifyStatsChanged(this.stats);
        }
    }
}
