/*
 * Base class for a coroutine that is also its own job: it joins the parent job found in the
 * incoming context, and subclasses learn the outcome through onSuccess or onCancelled. Resumption
 * comes in through resumeWith, which turns a Kotlin Result into a job completion state. JobBase
 * then reports the final state back through handleResult.
 */
package sg.cymeza.voicechat;

import kotlin.Result;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CompletionHandlerException;

public abstract class AbstractCoroutine<T> extends JobBase implements CoroutineCallback<T>, CoroutineContextProvider {
    public final CoroutineContext context;

    public AbstractCoroutine(CoroutineContext coroutineContext, boolean z) {
        super(z);
        // The parent is looked up in the caller's context before this object is added to it, so
        // the job links to the real parent and not to itself.
        attachParent(coroutineContext.get(Job.JobKey.KEY));
        // Adding this job to the context replaces the parent's Job element under the same key, so
        // children started from this context attach to this coroutine.
        this.context = coroutineContext.plus(this);
    }

    @Override // sg.cymeza.voicechat.JobBase
    public final String getCancellationMessage() {
        return getClass().getSimpleName().concat(" was cancelled");
    }

    @Override // sg.cymeza.voicechat.JobBase
    public final void handleException(CompletionHandlerException completionHandlerException) {
        CoroutineExceptionHandlers.handle(this.context, completionHandlerException);
    }

    @Override // sg.cymeza.voicechat.JobBase
    public String describe() {
        return super.describe();
    }

    @Override // sg.cymeza.voicechat.JobBase
    public final void handleResult(Object obj) {
        if (obj instanceof CompletedExceptionally) {
            CompletedExceptionally completedExceptionally = (CompletedExceptionally) obj;
            Throwable th2 = completedExceptionally.cause;
            completedExceptionally.getClass();
            // The flag passed on is true when the failure was already marked as handled, meaning
            // the handled updater reads non-zero.
            onCancelled(th2, CompletedExceptionally.handledUpdater.get(completedExceptionally) != 0);
            return;
        }
        // Any state that is not a failure counts as the value; the unchecked cast to T is not
        // verified at run time.
        onSuccess((T) obj);
    }

    @Override // sg.cymeza.voicechat.CoroutineCallback
    public final CoroutineContext getContext() {
        return this.context;
    }

    @Override // sg.cymeza.voicechat.CoroutineContextProvider
    public final CoroutineContext getCoroutineContext() {
        return this.context;
    }

    public void onCancelled(Throwable th, boolean z) {
    }

    public void onSuccess(T obj) {
    }

    @Override // sg.cymeza.voicechat.CoroutineCallback
    public final void resumeWith(Object obj) {
        Throwable exception = Result.exceptionOrNull_impl(obj);
        // A failed Result becomes a CompletedExceptionally whose handled flag starts false, and a
        // successful Result is passed through unchanged as the completion state.
        Object state = tryCompleteWith(exception != null ? new CompletedExceptionally(exception, false) : obj);
        // While children are still completing, afterResume is skipped, so it only sees states that
        // did not come back as COMPLETING_WAITING_CHILDREN.
        if (state != StagingRequests.COMPLETING_WAITING_CHILDREN) {
            afterResume(state);
        }
    }

    @Override // sg.cymeza.voicechat.JobBase
    public boolean isRunning() {
        return super.isRunning();
    }
}
