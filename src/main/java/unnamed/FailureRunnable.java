/*
 * Runnable that, when run, passes Boolean.FALSE and its stored continuation to
 * ContinuationUtilsKt.cancelIfNeeded, on whichever thread runs it.
 */
package unnamed;


import kotlin.coroutines.Continuation;
import sg.cymeza.voicechat.ContinuationUtilsKt;

public final class FailureRunnable implements Runnable {
    public final Continuation<Boolean> continuation;

    public FailureRunnable(Continuation<? super Boolean> continuation) {
        this.continuation = (Continuation<Boolean>) continuation;
    }

    @Override
    public final void run() {
        ContinuationUtilsKt.cancelIfNeeded(Boolean.FALSE, continuation);
    }
}
