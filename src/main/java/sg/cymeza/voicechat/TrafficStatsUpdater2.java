/*
 * Refreshes the owner's stored traffic snapshot by reading the received and sent bytes and packets
 * for the owner's uid from Android TrafficStats, writing them into four fields in turn.
 */
package sg.cymeza.voicechat;

import android.net.TrafficStats;

public final class TrafficStatsUpdater2 implements Runnable {
    public final TitanStatManager owner;

    public TrafficStatsUpdater2(TitanStatManager titanStatManager) {
        this.owner = titanStatManager;
    }

    @Override
    public final void run() {
        TitanStatManager this_ = this.owner;
        // These counters are cumulative totals for the uid, and TrafficStats returns -1
        // (UNSUPPORTED) on devices without per-uid accounting.
        this_.lastRxBytes = TrafficStats.getUidRxBytes(this_.uid);
        TitanStatManager titanStatManager = this.owner;
        titanStatManager.lastTxBytes = TrafficStats.getUidTxBytes(titanStatManager.uid);
        TitanStatManager titanStatManager2 = this.owner;
        titanStatManager2.lastRxPackets = TrafficStats.getUidRxPackets(titanStatManager2.uid);
        TitanStatManager titanStatManager3 = this.owner;
        titanStatManager3.lastTxPackets = TrafficStats.getUidTxPackets(titanStatManager3.uid);
    }
}
