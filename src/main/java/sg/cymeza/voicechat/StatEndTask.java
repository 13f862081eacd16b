/*
 * Ends a stat session for one request key. It resolves the stored request key through the Tracer,
 * removes both the sequence mapping and the matching FunnelStat, then reports that stat's map on a
 * deferred basis under a fixed event id and logs it. If the key cannot be resolved, or no stat is
 * found, it only logs an error.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;

import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper;

public final class StatEndTask implements Runnable {

    public final Tracer owner;

    public final long sessionId;

    public final int requestKey;

    public StatEndTask(int requestKey, long session, Tracer owner) {
        this.owner = owner;
        this.sessionId = session;
        this.requestKey = requestKey;
    }

    @Override // java.lang.Runnable
    public final void run() {
        long session = this.sessionId;
        Tracer iStatHelper = this.owner;
        int i = this.requestKey;
        long reqKey = iStatHelper.resolveReqKey(i, session);
        FunnelStat funnelStat = null;
        // Zero means no key was resolved; the sequence mapping is then left in place and only the
        // error is logged.
        if (reqKey == 0) {
            AppLog.error("StatHelper", "getSessionFunnelStat error: reqkey is null");
        } else {
            // The mapping and the stored stat are both removed before reporting, so this stat can
            // be taken from the map only once.
            iStatHelper.reqKeyBySeq.remove(i);
            SortedLongObjectMap<FunnelStat> sortedLongObjectMap = iStatHelper.funnelStats;
            FunnelStat funnelStatGet = sortedLongObjectMap.get(reqKey, null);
            if (funnelStatGet != null) {
                sortedLongObjectMap.delete(reqKey);
            }
            funnelStat = funnelStatGet;
        }
        if (funnelStat == null) {
            AppLog.error("StatHelper", "markSessionEnd error: sessionFunnelStat is null");
            return;
        }
        HashMap statMap = funnelStat.toMap();
        new GNStatReportWrapper().putMap(statMap).reportDefer("050101058");
        AppLog.info("StatHelper", "markSessionEnd, report stat data --> " + funnelStat);
    }
}
