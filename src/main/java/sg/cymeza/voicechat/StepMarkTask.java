package sg.cymeza.voicechat;

public final class StepMarkTask implements Runnable {
    public final Tracer helper;
    public final int step;
    public final long timestamp;
    public final int stepIndex;
    public final int flag;
    public final long time;

    public StepMarkTask(Tracer statHelper, int i, long j, int i2, int i3, long j2) {
        this.helper = statHelper;
        this.step = i;
        this.timestamp = j;
        this.stepIndex = i2;
        this.flag = i3;
        this.time = j2;
    }

    public final void run() {
        Integer valueOf = Integer.valueOf(this.step);
        long j = this.timestamp;
        // Stats are keyed by the (step, timestamp) pair, so both must equal the values used when
        // the stat was registered.
        Pair2 pair2 = new Pair2(valueOf, Long.valueOf(j));
        FunnelStat2 funnelStat2 = (FunnelStat2) this.helper.sessionStats.get(pair2);
        // An unknown key is logged and this step mark is dropped; no stat is created here.
        if (funnelStat2 == null) {
            LogFacade.error("StatHelper", "markStep error, stat is not exist, key=" + pair2);
            return;
        }
        LogFacade.info("StatHelper", "markStep, result --> " + funnelStat2.markStep(this.stepIndex, this.flag, this.time));
    }
}
