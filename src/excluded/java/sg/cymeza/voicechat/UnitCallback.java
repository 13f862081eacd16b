/*
 * Runnable that, when run, resumes the stored continuation with Unit.INSTANCE on the stored
 * dispatcher.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;

public final class UnitCallback implements Runnable {
    public final ResumableTask<Unit> continuation;
    public final BaseDispatcher job;

    public UnitCallback(BaseDispatcher job, CancellableTask continuation) {
        this.job = job;
        this.continuation = continuation;
    }

    @Override
    public final void run() {

        this.continuation.resumeOn(this.job, Unit.INSTANCE);
    }
}
