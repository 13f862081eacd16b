/*
 * Measures the round-trip time of protocol requests of type 1 and reports each one as a stat
 * event. onResult records the send time and the foreground flag under a key built from resUri and
 * seqId. onEvent or onTimeout later looks that key up, removes both entries and passes the elapsed
 * time to reportProtoStat. That method posts the report at once, delays it to four seconds after
 * the reporter was created, or posts nothing. reportStat builds the parameter map that is sent to
 * the StatReporter.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class LbsProtoStatReporter implements VoiceService.VoiceServiceListener {
    public final Context context;
    public final String expGroup;
    /**
     * foreground is copied per request in onResult, so a later change does not affect requests
     * already sent.
     */
    public boolean foreground;
    /**
     * Both maps use the same boxed long key built from resUri and seqId. An entry stays until a
     * matching response or timeout arrives, and a new send with the same key overwrites it.
     */
    public final ConcurrentHashMap pendingBeginTimes;
    public final ConcurrentHashMap pendingForeground;
    public final StatReporter reporter;
    public final String reportTag;
    public final TaskExecutor scheduler;
    /**
     * Uptime at construction; it is the origin of the four-second start-up window used in
     * reportProtoStat.
     */
    public final long startUptimeMs;

    public LbsProtoStatReporter(Context context, String reportTag, String expGroup, TaskExecutor scheduler, ReportSamplingDelegate reporter) {
        this.startUptimeMs = SystemClock.uptimeMillis();
        this.pendingBeginTimes = new ConcurrentHashMap();
        this.pendingForeground = new ConcurrentHashMap();
        this.context = context;
        this.reporter = reporter;
        this.foreground = false;
        this.reportTag = reportTag;
        this.expGroup = expGroup;
        this.scheduler = scheduler;
    }

    /**
     * Builds every stat parameter as a string, with statType fixed at 6 and the experiment group
     * attached. It logs the map and sends it under reportTag, passing the final true flag to
     * StatReporter.onEvent as it is.
     */
    public static void reportStat(LbsProtoStatReporter statReporter, int reqUri, int resUri, long costMs, int resCode) {
        int networkType = NetworkUtils.getNetworkType(statReporter.context);
        HashMap params = new HashMap();
        params.put("statType", String.valueOf(6));
        params.put("uri", String.valueOf(reqUri));
        params.put("resUri", String.valueOf(resUri));
        params.put("time", String.valueOf(costMs));
        params.put("resCode", String.valueOf(resCode));
        params.put("netType", String.valueOf(networkType));
        params.put("expGroup", statReporter.expGroup);
        ProtoLogger.Holder.INSTANCE.info("LbsProtoStat", "report lbs proto stat, " + params.toString());
        statReporter.reporter.onEvent(statReporter.reportTag, params, true);
    }

    public final void reportProtoStat(int reqUri, int resUri, int resCode, long costMs, boolean sentInForeground) {
        long uptimeMillis = SystemClock.uptimeMillis();
        long startUptime = this.startUptimeMs;
        // Subtracting the cost gives the send time measured from construction. For example, a
        // reporter started at uptime 10000 that gets a response at 12500 with a cost of 1000
        // yields 1500.
        long sinceInitMs = (uptimeMillis - costMs) - startUptime;
        ProtoLogger logger = ProtoLogger.Holder.INSTANCE;
        StringBuilder builder = MiscUtils.buildString("report, reqUri: ", reqUri, ", resUri: ", resUri, ", totalTime: ");
        StringBuilderHelper.appendAll(builder, costMs, ", resCode:", resCode);
        builder.append(",isForeWhenSent: ");
        builder.append(sentInForeground);
        builder.append(",intervalInitMs: ");
        builder.append(sinceInitMs);
        logger.info("LbsProtoStat", builder.toString());
        TaskExecutor executor = this.scheduler;
        // Foreground requests are posted right away. Background ones sent within the first 4000 ms
        // are delayed so they run at the four-second mark; for example, sinceInitMs 1500 gives a
        // 2500 ms delay. Any other background request posts nothing.
        if(sentInForeground) {
            ((HandlerExecutor) executor).post(new StatReportTask(this, reqUri, resUri, costMs, resCode));
        }
        else if (sinceInitMs > 0 && sinceInitMs < 0xFA0) {
            // hold the report back until four seconds after start-up
            ((HandlerExecutor) executor).postDelayed(4000L - sinceInitMs, new DeferredOwnerCall(this, reqUri, resUri, costMs, resCode));
        }
    }

    @Override
    public final void onEvent(int protoType, int reqUri, int resUri, int seqId, int resCode) {
        if (protoType != 1) {
            return;
        }
        // resUri fills the high 32 bits and seqId the low 32. The mask stops a negative seqId from
        // sign-extending into resUri. For example, resUri 5 and seqId 7 give 21474836487.
        long key = ((long) resUri << 32) | (seqId & 0xFFFFFFFFL);
        // A missing key yields 0, which the check below treats as no recorded send, so an
        // unmatched response is only logged.
        long beginTs = this.pendingBeginTimes.containsKey(key) ? ((Long)this.pendingBeginTimes.get(key)).longValue() : 0L;
        ProtoLogger logger = ProtoLogger.Holder.INSTANCE;
        StringBuilder builder = MiscUtils.buildString("onProtoResponse, protoType: ", protoType, "reqUri: ", reqUri, ", resUri: ");
        StringBuilderUtils.appendAll(builder, resUri, ", seqId: ", seqId, ", beginTs:");
        builder.append(beginTs);
        logger.info("LbsProtoStat", builder.toString());
        if (beginTs > 0L) {
            long costMs = SystemClock.uptimeMillis() - beginTs;
            // Both entries are removed, so a repeated response with the same key is not measured
            // twice.
            this.pendingBeginTimes.remove(Long.valueOf(key));
            boolean sentInForeground = this.pendingForeground.containsKey(Long.valueOf(key)) ?
                    ((Boolean) this.pendingForeground.remove(Long.valueOf(key))).booleanValue():
                    false;
            this.reportProtoStat(reqUri, resUri, resCode, costMs, sentInForeground);
        }
    }

    @Override
    public final void onProgress(int protoType, int uri) {
    }

    @Override
    public final void onTimeout(int protoType, int reqUri, int resUri, int seqId) {
        if (protoType != 1) {
            return;
        }
        // Uses the same key as onResult and onEvent, so a timeout clears the entry that a later
        // response would otherwise match.
        long key = ((long) resUri << 32) | (seqId & 0xFFFFFFFFL);
        long beginTs = this.pendingBeginTimes.containsKey(key) ? ((Long)this.pendingBeginTimes.get(key)).longValue() : 0L;
        ProtoLogger logger = ProtoLogger.Holder.INSTANCE;
        StringBuilder builder = MiscUtils.buildString("onProtoTimeout, protoType: ", protoType, "reqUri: ", reqUri, ", resUri: ");
        StringBuilderUtils.appendAll(builder, resUri, ", seqId: ", seqId, ", beginTs:");
        builder.append(beginTs);
        logger.info("LbsProtoStat", builder.toString());
        if (beginTs > 0L) {
            this.pendingBeginTimes.remove(Long.valueOf(key));
            long costMs = SystemClock.uptimeMillis() - beginTs;
            boolean sentInForeground = this.pendingForeground.containsKey(Long.valueOf(key)) ?
                    ((Boolean) this.pendingForeground.remove(Long.valueOf(key))).booleanValue():
                    false;
            // 13 is reported as the result code of a timed out request
            this.reportProtoStat(reqUri, resUri, 13, costMs, sentInForeground);
        }
    }

    @Override
    public final void onResult(int protoType, int reqUri, int resUri, int seqId) {
        if(protoType != 1) {
            return;
        }
        int shift = 32;
        ProtoLogger logger = ProtoLogger.Holder.INSTANCE;
        logger.info("LbsProtoStat", "onProtoSend, protoType: " + protoType + "reqUri: " + reqUri + ", resUri: " + resUri + ", seqId: " + seqId);
        // onEvent and onTimeout rely on this entry. A request whose send never passes through here
        // is never measured.
        long key = ((long) resUri << shift) | (seqId & 0xFFFFFFFFL);
        this.pendingBeginTimes.put(key, SystemClock.uptimeMillis());
        this.pendingForeground.put(key, this.foreground);
    }
}
