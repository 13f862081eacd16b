/*
 * Shared no-op continuation. resumeWith discards every result or failure, and getContext always
 * returns the empty coroutine context, so it carries no dispatcher or job.
 */
package sg.cymeza.voicechat;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class EmptyContinuation implements CoroutineCallback<Object> {

    public static final EmptyContinuation INSTANCE = new EmptyContinuation();
    public static final EmptyCoroutineContext EMPTY_CONTEXT = EmptyCoroutineContext.INSTANCE;

    @Override
    public void resumeWith(Object object) {
    }

    @Override
    public CoroutineContext getContext() {
        return EMPTY_CONTEXT;
    }
}
