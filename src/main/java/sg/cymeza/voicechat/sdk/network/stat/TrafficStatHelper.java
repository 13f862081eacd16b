/*
 * Samples this app's uid traffic counters from TrafficStats and turns the deltas since the
 * previous sample into TrafficRecord entries, each tagged with foreground and room state, network
 * type and duration. A sample is taken when more than five minutes have passed or when a state
 * change forces one. The flush task is reposted after every flush, so sampling continues at
 * roughly 301-second intervals on the shared other handler. Records accumulate in a list and go
 * out as one batch through the stat reporter at most once an hour. Room and foreground changes
 * arrive as messages 1001 and 1002, and the static appContext must be set before getInstance is
 * first called.
 */
package sg.cymeza.voicechat.sdk.network.stat;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.LinkedList;

import sg.cymeza.voicechat.AppConfig2;
import sg.cymeza.voicechat.AppConfigAccessor;
import sg.cymeza.voicechat.FeatureMarker;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.NetworkUtils;
import sg.cymeza.voicechat.SdkHandlers;
import sg.cymeza.voicechat.sdk.stat.StatManager2;

public final class TrafficStatHelper {
    public static AppConfigAccessor clockSource;
    /**
     * Target for batched uploads; if it is null when a batch is due, the drained records are
     * dropped and only an error is logged.
     */
    public static FeatureMarker statReporter;
    public static volatile TrafficStatHelper instance;
    /**
     * Five minutes; the rescheduled timer waits one extra second so that a timed flush finds
     * strictly more than this interval elapsed.
     */
    public final long flushIntervalMs = 300000;
    /**
     * Elapsed realtime of the previous record; the constructor replaces the -1 default so every
     * duration and counter delta has a baseline.
     */
    public long lastRecordElapsed = -1;
    public long lastRxBytes = -1;
    public long lastTxBytes = -1;
    public long lastRxPackets = -1;
    public long lastTxPackets = -1;
    /**
     * Records waiting for upload, guarded by this instance's monitor, which both flush and
     * uploadStats hold.
     */
    public final LinkedList trafficRecords = new LinkedList();
    public final int uid = android.os.Process.myUid();
    public final Runnable flushTask = new Runnable() {
        public final void run() {
            TrafficStatHelper.flush(TrafficStatHelper.this, false);
        }
    };
    /**
     * Starts at -1, so the first upload needs elapsedRealtime + 1 > 3600000, i.e. at least an hour
     * of device uptime.
     */
    public long lastSendElapsed = -1;
    public boolean foreground = true;
    public boolean inRoom = false;
    public static Context appContext;
    public final TrafficEventHandler eventHandler;

    /**
     * Runs on the same looper as flushTask, so state changes and timed flushes are processed one
     * at a time.
     */
    public final class TrafficEventHandler extends Handler {
        public TrafficEventHandler() {
            super(SdkHandlers.getOtherHandler().getLooper());
        }

        public final void handleMessage(Message message) {
            boolean isForeground = false;
            switch (message.what) {
                case 1001:
                    boolean isInRoom = message.arg1 > 0;
                    TrafficStatHelper trafficStatHelper = TrafficStatHelper.this;
                    // A forced flush closes the current period under the old state before the flag
                    // flips, so each record describes one state; a repeated identical message is
                    // ignored.
                    if (trafficStatHelper.inRoom != isInRoom) {
                        TrafficStatHelper.flush(trafficStatHelper, true);
                        TrafficStatHelper current = TrafficStatHelper.this;
                        current.inRoom = isInRoom;
                        return;
                    }
                    return;
                case 1002:
                    boolean nowForeground = message.arg1 > 0;
                    TrafficStatHelper helper = TrafficStatHelper.this;
                    if (helper.foreground != nowForeground) {
                        TrafficStatHelper.flush(helper, true);
                        helper = TrafficStatHelper.this;
                        if (message.arg1 > 0) {
                            isForeground = true;
                        }
                        helper.foreground = isForeground;
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Double-checked locking on the volatile field; the first call must come after appContext is
     * set, or the constructor throws.
     */
    public static TrafficStatHelper getInstance() {
        if (instance == null) {
            Class cls = TrafficStatHelper.class;
            synchronized (cls) {
                if (instance == null) {
                    instance = new TrafficStatHelper();
                }
            }
        }
        return instance;
    }

    public static void flush(TrafficStatHelper trafficStatHelper, boolean force) {
        synchronized (trafficStatHelper) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // Timed calls record only after more than five minutes; forced calls always record,
            // even if only a few seconds have passed.
            if (elapsedRealtime - trafficStatHelper.lastRecordElapsed > trafficStatHelper.flushIntervalMs || force) {
                TrafficStat.TrafficRecord trafficRecord = new TrafficStat.TrafficRecord();
                trafficRecord.ts = (int) (System.currentTimeMillis() / 1000);
                trafficRecord.fg = trafficStatHelper.foreground;
                trafficRecord.inRoom = trafficStatHelper.inRoom;
                // Whole seconds since the previous record, e.g. 301000 ms gives 301.
                trafficRecord.duration = (int) ((elapsedRealtime - trafficStatHelper.lastRecordElapsed) / 1000);
                trafficRecord.net = (byte) NetworkUtils.getNetworkType(appContext);
                long uidRxBytes = TrafficStats.getUidRxBytes(trafficStatHelper.uid);
                long uidTxBytes = TrafficStats.getUidTxBytes(trafficStatHelper.uid);
                long uidRxPackets = TrafficStats.getUidRxPackets(trafficStatHelper.uid);
                long uidTxPackets = TrafficStats.getUidTxPackets(trafficStatHelper.uid);
                // Deltas against the previous readings, after which the current readings become
                // the new baseline.
                trafficRecord.rx = (int) (uidRxBytes - trafficStatHelper.lastRxBytes);
                trafficRecord.tx = (int) (uidTxBytes - trafficStatHelper.lastTxBytes);
                trafficRecord.pkgRx = (int) (uidRxPackets - trafficStatHelper.lastRxPackets);
                trafficRecord.pkgTx = (int) (uidTxPackets - trafficStatHelper.lastTxPackets);
                trafficStatHelper.lastRxBytes = uidRxBytes;
                trafficStatHelper.lastTxBytes = uidTxBytes;
                trafficStatHelper.lastRxPackets = uidRxPackets;
                trafficStatHelper.lastTxPackets = uidTxPackets;
                LogFacade.info("TrafficStatHelper", "add traffic stat " + trafficRecord.toString());
                trafficStatHelper.trafficRecords.add(trafficRecord);
                // Read again after the counters, so the next duration starts when this record was
                // stored.
                trafficStatHelper.lastRecordElapsed = SystemClock.elapsedRealtime();
                trafficStatHelper.uploadStats();
            }
            // Removing before posting keeps at most one pending flushTask, so every flush, timed
            // or forced, restarts the 301-second countdown; this runs even when no record was
            // added.
            SdkHandlers.getOtherHandler().removeCallbacks(trafficStatHelper.flushTask);
            SdkHandlers.getOtherHandler().postDelayed(trafficStatHelper.flushTask, trafficStatHelper.flushIntervalMs + 1000);
        }
    }

    public final synchronized void uploadStats() {
        // Uploads only when records exist and more than an hour has passed since the previous
        // send, so records from many five-minute periods go out together.
        if (this.trafficRecords.size() > 0 && SystemClock.elapsedRealtime() - this.lastSendElapsed > 3600000) {
            TrafficStat trafficStat = new TrafficStat();
            // The batch gets its own copy before the shared list is cleared, so later records
            // start a fresh batch.
            trafficStat.trafficRecords = new ArrayList(this.trafficRecords);
            this.trafficRecords.clear();
            if (statReporter != null) {
                // The event id comes from AppConfig2's errorCount when it is positive, otherwise
                // from a fixed default.
                int i = AppConfig2.getInstance().errorCount > 0 ? AppConfig2.getInstance().errorCount : 270593;
                ((StatManager2) statReporter).reportBaseEvent(trafficStat, i, false, null);
                LogFacade.info("TrafficStatHelper", "sendTrafficStat");
            } else {
                LogFacade.error("TrafficStatHelper", "sendStat got null statSender");
            }
            // Set even when no reporter was present, so the hourly spacing still applies.
            this.lastSendElapsed = SystemClock.elapsedRealtime();
        }
    }

    public TrafficStatHelper() {
        if (appContext == null) {
            throw new IllegalStateException("TrafficStatHelper.init is not called yet");
        }
        this.eventHandler = new TrafficEventHandler();
        // Always true for a fresh instance, since the field initializer has just set -1; the
        // baselines make the first record cover only traffic since construction.
        if (this.lastRecordElapsed == -1) {
            this.lastRecordElapsed = SystemClock.elapsedRealtime();
            this.lastRxBytes = TrafficStats.getUidRxBytes(this.uid);
            this.lastTxBytes = TrafficStats.getUidTxBytes(this.uid);
            this.lastRxPackets = TrafficStats.getUidRxPackets(this.uid);
            this.lastTxPackets = TrafficStats.getUidTxPackets(this.uid);
        }
        // Starts the periodic cycle; each flush reposts the task afterwards.
        SdkHandlers.getOtherHandler().postDelayed(this.flushTask, this.flushIntervalMs + 1000);
    }
}
