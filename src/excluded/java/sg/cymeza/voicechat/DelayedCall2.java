/*
 * Captures a reporter and four values at construction so that LbsProtoStatReporter.reportStat can
 * be called later through Runnable; run forwards the fields unchanged, so the report uses the
 * values fixed at creation, not values read when it runs.
 */
package sg.cymeza.voicechat;

public final class DelayedCall2 implements Runnable {
    public final LbsProtoStatReporter owner;

    public final int arg1;

    public final int arg2;

    public final long timestamp;

    public final int flags;

    public DelayedCall2(LbsProtoStatReporter owner, int arg1, int arg2, long timestamp, int flags) {
        this.owner = owner;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.timestamp = timestamp;
        this.flags = flags;
    }

    @Override
    public final void run() {
        LbsProtoStatReporter.reportStat(this.owner, this.arg1, this.arg2, this.timestamp, this.flags);
    }
}
