package sg.cymeza.voicechat;

/** Drops an IM pull session's funnel stat and its seq mapping without reporting it. */
public final class RemoveSessionFunnelTask implements Runnable {
    public final int seq;
    public final long reqKey;
    public final Tracer tracer;

    public RemoveSessionFunnelTask(int seq, long reqKey, Tracer tracer) {
        this.seq = seq;
        this.reqKey = reqKey;
        this.tracer = tracer;
    }

    @Override
    public void run() {
        long key = tracer.resolveReqKey(seq, reqKey);
        if (key == 0L) {
            LogFacade.error("StatHelper", "removeSessionFunnelStat error: reqkey is null");
            return;
        }
        tracer.reqKeyBySeq.remove(seq);
        tracer.funnelStats.delete(key);
    }
}
