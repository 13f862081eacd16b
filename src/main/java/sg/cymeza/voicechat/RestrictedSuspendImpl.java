/*
 * Continuation base for restricted suspension. The constructor throws IllegalArgumentException
 * when a non-null callback carries any context other than EmptyCoroutineContext, and getContext
 * always returns EmptyCoroutineContext.
 */
package sg.cymeza.voicechat;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public abstract class RestrictedSuspendImpl extends CompletionContinuation {
    public RestrictedSuspendImpl(CoroutineCallback<Object> callback) {
        super(callback);
        if (callback != null && callback.getContext() != EmptyCoroutineContext.INSTANCE) {
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext".toString());
        }
    }

    @Override
    public final CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
