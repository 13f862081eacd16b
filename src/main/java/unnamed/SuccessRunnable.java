/*
 * Runnable that, when run, passes Boolean.TRUE and its stored continuation to
 * ContinuationUtilsKt.cancelIfNeeded, on whichever thread runs it.
 */
package unnamed;


import kotlin.coroutines.Continuation;
import sg.cymeza.voicechat.ContinuationUtilsKt;

public final class SuccessRunnable implements Runnable {
    public final Continuation<Boolean> continuation;

    public SuccessRunnable(Continuation<? super Boolean> continuation) {
        this.continuation = (Continuation<Boolean>) continuation;
    }

    @Override
    public final void run() {
        ContinuationUtilsKt.cancelIfNeeded(Boolean.TRUE, continuation);
    }
}
