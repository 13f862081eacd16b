/*
 * Wraps a coroutine continuation so that resuming it goes through a CoroutineDispatcher.
 * resumeWith turns the result into a state value and then takes one of three paths. It hands this
 * object to the dispatcher, queues it on the current thread's event loop, or resumes the wrapped
 * continuation directly on the calling thread. In the first two paths the state is stored in the
 * state field and read back once through getStateValue.
 */
package sg.cymeza.voicechat;

import kotlinx.coroutines.CoroutineDispatcher;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.Result;
import kotlin.coroutines.CoroutineContext;

public final class DispatchedContinuation<T> extends DispatchedTaskBase<T> implements CoroutineFrame, CoroutineCallback<T> {
    /**
     * Atomic updater over the volatile reusable-continuation field, looked up by its string name,
     * so that name must match the declared field.
     */
    public static final AtomicReferenceFieldUpdater reusableUpdater = AtomicReferenceFieldUpdater.newUpdater(DispatchedContinuation.class, Object.class, "_reusableCancellableContinuation$volatile");
    private volatile Object _reusableCancellableContinuation$volatile;
    public final Object countOrElement;
    public final CoroutineCallback<T> continuation;
    public final CoroutineDispatcher dispatcher;
    public Object state;

    @Override
    public final Object getStateValue() {
        // Take-once read: the stored state is returned and the field is reset to UNDEFINED, so a
        // second read yields UNDEFINED.
        Object state = this.state;
        this.state = CoroutineSupport.UNDEFINED;
        return state;
    }

    @Override
    public final CoroutineContext getContext() {
        return this.continuation.getContext();
    }

    @Override
    public final CoroutineFrame getCallerFrame() {
        CoroutineCallback<T> coroutineCallback = this.continuation;
        if (coroutineCallback instanceof CoroutineFrame) {
            return (CoroutineFrame) coroutineCallback;
        }
        return null;
    }

    @Override
    public final CoroutineCallback<T> getDelegate() {
        return this;
    }

    @Override
    public final void onCancellation(CancellationException cancellationException, Object state) {
        // Only a CompletedWithCancellation state carries a handler; any other state is ignored.
        if (state instanceof CompletedWithCancellation) {
            ((CompletedWithCancellation) state).onCancellation.invoke(cancellationException);
        }
    }

    @Override // java.lang.Object
    public final String toString() {
        return "DispatchedContinuation[" + this.dispatcher + ", " + FileUtils5.describeObject(this.continuation) + ']';
    }

    @Override
    public final void resumeWith(Object result) {
        CoroutineCallback<T> coroutineCallback = this.continuation;
        CoroutineContext context = coroutineCallback.getContext();
        // A failed Result becomes CompletedExceptionally with its exception; a successful one is
        // kept unchanged as the state.
        Throwable exception = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        Object newState;
        if (exception == null) {
            newState = result;
        } else {
            newState = new CompletedExceptionally(exception, false);
        }
        CoroutineDispatcher coroutineDispatcher = this.dispatcher;
        if (coroutineDispatcher.isDispatchNeeded(context)) {
            this.state = newState;
            this.resumeMode = 0;
            coroutineDispatcher.dispatch(context, this);
            return;
        }
        CoroutineDispatcherBase eventLoop = CurrentThreadHolder.current();
        // When the event loop reports unbounded use, the task is queued on it instead of resuming
        // inline on this thread's stack.
        if (eventLoop.isUnboundedUseCount()) {
            this.state = newState;
            this.resumeMode = 0;
            eventLoop.enqueueTask(this);
            return;
        }
        // Inline path: the use count is raised here and lowered in finally even if resumption
        // throws. The thread context is set from countOrElement around the resume and restored
        // afterwards.
        eventLoop.incrementUseCount(true);
        try {
            CoroutineContext context2 = coroutineCallback.getContext();
            Object updateThreadContext = ThreadContextKt.updateThreadContext(context2, this.countOrElement);
            try {
                coroutineCallback.resumeWith(result);
            } finally {
                ThreadContextKt.restoreThreadContext(context2, updateThreadContext);
            }
            // run the tasks queued meanwhile on this thread
            while (eventLoop.processNextEvent()) {
            }
        } catch (Throwable th) {
            // Any throwable from the resume or from the drained tasks goes to handleFatalException
            // instead of propagating.
            handleFatalException(th, null);
        } finally {
            eventLoop.decrementUseCount(true);
        }
    }

    public DispatchedContinuation(CoroutineDispatcher coroutineDispatcher, CoroutineContinuation coroutineContinuation) {
        super(-1);
        this.dispatcher = coroutineDispatcher;
        this.continuation = (CoroutineCallback<T>) (CoroutineCallback) coroutineContinuation;
        this.state = CoroutineSupport.UNDEFINED;
        // Thread context elements are counted once here, from the wrapped continuation's context,
        // and reused on every inline resume.
        this.countOrElement = ThreadContextKt.countThreadElements(coroutineContinuation.getContext());
    }

}
