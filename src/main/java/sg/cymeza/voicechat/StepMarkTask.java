/*
 * Runnable that marks one step of a funnel stat kept by the tracer, looks the stat up by a (step,
 * timestamp) pair, and logs the result.
 */
package sg.cymeza.voicechat;

public final class StepMarkTask implements Runnable {
    public final Tracer helper;
    public final int step;
    public final long timestamp;
    public final int stepIndex;
    public final int flag;
    public final long time;

    public StepMarkTask(Tracer statHelper, int step, long timestamp, int stepIndex, int flag, long time) {
        this.helper = statHelper;
        this.step = step;
        this.timestamp = timestamp;
        this.stepIndex = stepIndex;
        this.flag = flag;
        this.time = time;
    }

    public final void run() {
        Integer valueOf = Integer.valueOf(this.step);
        long timestamp = this.timestamp;
        Pair2 key = new Pair2(valueOf, Long.valueOf(timestamp));
        FunnelStat2 funnelStat2 = (FunnelStat2) this.helper.sessionStats.get(key);
        // An unknown (step, timestamp) pair only logs an error; no stat is created for it.
        if (funnelStat2 == null) {
            LogFacade.error("StatHelper", "markStep error, stat is not exist, key=" + key);
            return;
        }
        // markStep receives stepIndex, flag and time, and whatever it returns is logged.
        LogFacade.info("StatHelper", "markStep, result --> " + funnelStat2.markStep(this.stepIndex, this.flag, this.time));
    }
}
