package sg.cymeza.voicechat;

/** Starts tracking an IM pull session: maps its seq to its request key and keeps its funnel stat under that key. */
public final class SessionFunnelTask implements Runnable {
    public final Tracer tracer;
    public final long reqKey;
    public final FunnelStat stat;
    public final int seq;

    public SessionFunnelTask(Tracer tracer, long reqKey, FunnelStat stat, int seq) {
        this.tracer = tracer;
        this.reqKey = reqKey;
        this.stat = stat;
        this.seq = seq;
    }

    @Override
    public void run() {
        tracer.reqKeyBySeq.put(seq, reqKey);
        tracer.funnelStats.put(reqKey, stat);
    }
}
