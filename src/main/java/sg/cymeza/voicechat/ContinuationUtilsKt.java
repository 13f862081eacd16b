package sg.cymeza.voicechat;

import java.util.concurrent.CancellationException;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.Job;

/** Resume helpers for callbacks that finish a suspended call. */
public final class ContinuationUtilsKt {
    private ContinuationUtilsKt() {
    }

    /** A cancellable continuation reports its own state; any other one follows its Job, and none counts as inactive. */
    public static boolean isActive(Continuation<?> continuation) {
        if (continuation instanceof CancellableContinuation) {
            return ((CancellableContinuation<?>) continuation).isActive();
        }
        Job job = continuation.getContext().get(Job.Key);
        return job != null && job.isActive();
    }

    private static boolean isCancelled(Continuation<?> continuation) {
        if (continuation instanceof CancellableContinuation) {
            return ((CancellableContinuation<?>) continuation).isCancelled();
        }
        Job job = continuation.getContext().get(Job.Key);
        return job != null && job.isCancelled();
    }

    /**
     * Resumes an active continuation with the result (a value or a failure made by
     * Result.constructor-impl); a cancelled one gets a CancellationException and any other is left alone.
     */
    @SuppressWarnings("unchecked")
    public static void cancelIfNeeded(Object result, Continuation<?> continuation) {
        Continuation<Object> target = (Continuation<Object>) continuation;
        if (isActive(continuation)) {
            target.resumeWith(result);
        } else if (isCancelled(continuation)) {
            target.resumeWith(ResultKt.createFailure(new CancellationException()));
        }
    }
}
