package sg.cymeza.voicechat;

/** Records the result attributes (rescode, reqtime, restime) on an IM pull session's funnel stat. */
public final class MarkSessionResTask implements Runnable {
    public final Tracer tracer;
    public final long reqKey;
    public final int seq;
    public final StatAttrMap attr;

    public MarkSessionResTask(Tracer tracer, long reqKey, int seq, StatAttrMap attr) {
        this.tracer = tracer;
        this.reqKey = reqKey;
        this.seq = seq;
        this.attr = attr;
    }

    @Override
    public void run() {
        FunnelStat stat = Tracer.findSessionFunnel(seq, reqKey, tracer);
        if (stat == null) {
            LogFacade.error("StatHelper", "markSessionResStat error: sessionFunnelStat is null");
            return;
        }
        if (attr != null) {
            stat.setAttrs(attr);
        }
    }
}
