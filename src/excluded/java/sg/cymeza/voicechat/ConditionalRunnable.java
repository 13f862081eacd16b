/*
 * Runs ifTrue when the bound SurfaceBinding's ready flag is set, otherwise ifFalse.
 */
package sg.cymeza.voicechat;

public final class ConditionalRunnable implements Runnable {

    @Override
    public final void run() {
        // ready is read on each run, not at construction.
        Runnable r = condition.ready ? ifTrue : ifFalse;
        r.run();
    }

    public ConditionalRunnable(SurfaceBinding cond, Runnable t, Runnable f) {
        this.condition = cond;
        this.ifTrue = t;
        this.ifFalse = f;
    }

    public final SurfaceBinding condition;
    public final Runnable ifTrue;
    public final Runnable ifFalse;
}
