/*
 * Runs one statistics report. Under the sink's lock it takes a snapshot of the live connection
 * stats and resets them. It also clears the stored preferences, records a new report time and
 * moves the uid into the snapshot. After the lock it sends the snapshot with a fresh sequence id,
 * but only if a sender exists and a counter is positive.
 */
package sg.cymeza.voicechat;

import android.content.SharedPreferences;

import sg.cymeza.voicechat.sdk.network.stat.PConnectionStats;
import sg.cymeza.voicechat.sdk.stat.StatManager2;

/**
 * A task that collects the accumulated connection statistics and sends them.
 */
public final class ConnStatReportTask implements Runnable {

    public final ChannelEventSink target;

    public ConnStatReportTask(ChannelEventSink target) {
        this.target = target;
    }

    @Override
    public final void run() {
        ChannelEventSink manager = target;
        PConnectionStats stats;

        synchronized (manager.lock) {
            stats = new PConnectionStats();
            // The copy is made before reset, so the snapshot keeps this cycle's values while the
            // live object starts again from zero.
            stats.copyFrom(manager.stats);
            manager.stats.reset();

            // Clear the persisted stats, then store the new report time
            SharedPreferences.Editor editor = manager.getPreferences().edit();
            editor.clear();
            editor.commit();

            // The new report time is set after the clear has been committed, and it is saved even
            // when nothing is sent below.
            manager.stats.mLastReportTime = System.currentTimeMillis();

            editor.putLong("report_time", manager.stats.mLastReportTime);
            editor.commit();

            stats.mUid = manager.uidHelper.getUid();
            manager.uidHelper.clearUid();
            stats.mAppId = 126;
        }

        ChannelEventSink connManager = target;
        // If the sender is null or every counter is zero, nothing is sent. The live stats were
        // already reset, so those values are gone.
        if (connManager.sender != null
                && (stats.mConnectTimes > 0 || stats.mConnectSuccessTimes > 0 || stats.mConnectUseTimeAvg > 0
                || stats.mRequestTimes > 0 || stats.mResponseTimes > 0 || stats.mResponseUseTimeAvg > 0
                || stats.mWifiTrafficIn > 0 || stats.mWifiTrafficOut > 0 || stats.mMobileTrafficIn > 0
                || stats.mMobileTrafficOut > 0)) {

            SeqGenerator gen = connManager.seqIdGenerator;
            int seqId = gen.next();
            stats.mSeqId = seqId;

            LogFacade.verbose("ConnStatManager", "connStats seqId=" + seqId);
            LogFacade.verbose("ConnStatManager", "send connStats:[" + stats.toString() + "]");

            target.sender.enqueueStat(stats, PConnectionStats.URI, seqId);
        }
    }

}
