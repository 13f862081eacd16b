/*
 * Ends a timed stat. It removes the FunnelStat2 stored in the tracer's sessionStats under the
 * (eventCode, startTime) pair. It then reports the stat's map through
 * GNStatReportWrapper.reportDefer, or logs an error.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;

import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper;

public final class StatEndRunnable implements Runnable {

    public final Tracer statHelper;
    public final int eventCode;
    public final long startTime;

    public StatEndRunnable(int eventCode, long startTime, Tracer statHelper) {
        this.statHelper = statHelper;
        this.eventCode = eventCode;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        Tracer helper = this.statHelper;
        int code = this.eventCode;
        long time = this.startTime;
        Pair2<Integer, Long> key = new Pair2<>(Integer.valueOf(code), Long.valueOf(time));
        // Because the entry is removed rather than read, a second run for the same key finds
        // nothing and logs the error instead of reporting twice.
        FunnelStat2 stat = (FunnelStat2) helper.sessionStats.remove(key);
        if (stat == null) {
            LogFacade.error("StatHelper", "markEnd error, stat is not exist, key=" + key);
            return;
        }
        HashMap map = stat.toMap();
        // A stat whose toMap returns null is still dropped from sessionStats, but it is not
        // reported.
        if (map != null) {
            HamoStatisManager.SingletonHolder.INSTANCE.getClass();
            new GNStatReportWrapper().putMap(map).reportDefer("050101058");
            LogFacade.info("StatHelper", "markEnd, report stat data --> " + stat);
            return;
        }
        LogFacade.error("StatHelper", "markEnd, report stat data invalid --> " + stat);
    }
}
