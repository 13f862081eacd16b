/*
 * Resumes a cancellable continuation when its job completes, choosing success or failure from the
 * job's final state.
 */
package sg.cymeza.voicechat;

import kotlinx.coroutines.CancellableContinuation;
import kotlin.Result;
import kotlin.ResultKt;

public final class ContinuationResumer<T> extends JobBackedNode {
    public final CancellableContinuation<T> continuation;

    public ContinuationResumer(JobCore.AwaitContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void invoke(Throwable cause) {
        // The outcome is read from the job's state, not from the cause argument, which this method
        // ignores.
        Object state = this.getJob().getState();
        // An exceptional completion resumes the waiter with a failure carrying the stored cause;
        // any other state is unwrapped by StagingRequests.unwrapState and delivered as a success.
        if (state instanceof CompletedExceptionally) {
            CancellableContinuation<T> target = this.continuation;
            Object obj;
            Result.Companion companion = Result.Companion;
            obj = Result.constructor_impl(ResultKt.createFailure(((CompletedExceptionally)state).cause));
            target.resumeWith(obj);
        } else {
            CancellableContinuation<T> target = this.continuation;
            Object obj;
            Result.Companion companion = Result.Companion;
            obj = Result.constructor_impl(StagingRequests.unwrapState(state));
            target.resumeWith(obj);
        }
    }
}
