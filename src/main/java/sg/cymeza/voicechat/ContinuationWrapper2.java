/*
 * Wraps a continuation with its own coroutine context. getContext returns the stored context, and
 * resumeWith forwards the result unchanged to the delegate. getCallerFrame returns the delegate
 * only when it is itself a CoroutineFrame, and null otherwise.
 */
package sg.cymeza.voicechat;

import kotlin.coroutines.CoroutineContext;

public final class ContinuationWrapper2<T> implements CoroutineCallback<T>, CoroutineFrame {
    public final CoroutineContext context;
    public final CoroutineCallback<T> delegate;

    @Override
    public final CoroutineFrame getCallerFrame() {
        CoroutineCallback<T> continuation = this.delegate;
        return continuation instanceof CoroutineFrame ? (CoroutineFrame) continuation : null;
    }

    @Override
    public final CoroutineContext getContext() {
        return this.context;
    }

    @Override
    public final void resumeWith(Object result) {
        this.delegate.resumeWith(result);
    }

    public ContinuationWrapper2(CoroutineCallback<? super T> delegate, CoroutineContext context) {
        this.delegate = (CoroutineCallback<T>) delegate;
        this.context = context;
    }
}
