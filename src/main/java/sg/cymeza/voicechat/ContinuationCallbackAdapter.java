package sg.cymeza.voicechat;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * Lets code written against CoroutineCallback resume a Kotlin continuation: the context and every
 * result go straight to the continuation.
 */
public final class ContinuationCallbackAdapter<T> implements CoroutineCallback<T> {
    public final Continuation<T> continuation;

    public ContinuationCallbackAdapter(Continuation<T> continuation) {
        this.continuation = continuation;
    }

    @Override
    public CoroutineContext getContext() {
        return continuation.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        continuation.resumeWith(result);
    }
}
