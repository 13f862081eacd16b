/*
 * Runnable that carries one stat sample (kind, code, duration and count) and, when it runs later,
 * reports it through LbsProtoStatReporter.reportStat.
 */
package sg.cymeza.voicechat;

public final class DeferredOwnerCall implements Runnable {

    public final LbsProtoStatReporter owner;

    public DeferredOwnerCall(LbsProtoStatReporter lbsProtoStatReporter, int i, int i2, long j, int i3) {
        this.owner = lbsProtoStatReporter;
        this.statKind = i;
        this.statCode = i2;
        this.durationMs = j;
        this.count = i3;
    }

    public final int statKind;

    public final int statCode;

    public final long durationMs;

    public final int count;

    @Override
    public final void run() {
        LbsProtoStatReporter lbsProtoStatReporter = this.owner;
        // The foreground flag is read when the task runs, not when it is built, so a queued sample
        // is dropped if the owner is no longer in the foreground.
        if (lbsProtoStatReporter.foreground) {
            LbsProtoStatReporter.reportStat(lbsProtoStatReporter, this.statKind, this.statCode, this.durationMs, this.count);
        }
    }
}
