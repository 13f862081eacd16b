/*
 * Copies one session's recorded funnel stat into a target record. It looks up the stat by type and
 * session id through Tracer. If none is found, it logs an error and leaves the target unchanged;
 * otherwise it overwrites seven of the target's fields.
 */
package sg.cymeza.voicechat;

public final class SessionFunnelStatCopyTask implements Runnable {
    public final long sessionId;
    public final Tracer helper;
    public final FunnelStat2 target;
    public final int statType;

    public SessionFunnelStatCopyTask(Tracer helper, long sessionId, int type, FunnelStat2 statTypeInfo) {
        this.helper = helper;
        this.sessionId = sessionId;
        this.statType = type;
        this.target = statTypeInfo;
    }

    @Override
    public void run() {
        FunnelStat found = Tracer.findSessionFunnel(this.statType, this.sessionId, this.helper);
        if (found == null) {
            LogFacade.error("StatHelper", "sessionFunnelStatCopy error: sessionFunnelStat is null");
            return;
        }

        // The mapping is not by name: startTime goes to elapsedTime and state goes to origin.
        HttpTraceRecord dst = this.target;
        dst.requestKey = found.reqKey;
        dst.origin = found.state;
        dst.elapsedTime = found.startTime;
        dst.resultCode = found.resCode;
        dst.requestTime = found.reqTime;
        dst.responseTime = found.resTime;
        dst.myUid = found.uid;
    }
}
