/*
 * Singleton continuation for a coroutine that has already finished. getContext and resumeWith
 * always throw IllegalStateException, and only toString answers normally.
 */
package sg.cymeza.voicechat;

import kotlin.coroutines.CoroutineContext;

public final class CompletedContinuation implements CoroutineCallback<Object> {

    public static final CompletedContinuation INSTANCE = new CompletedContinuation();

    @Override
    public CoroutineContext getContext() {
        throw new IllegalStateException("This continuation is already complete");
    }

    @Override
    public void resumeWith(Object result) {
        throw new IllegalStateException("This continuation is already complete");
    }

    @Override
    public String toString() {
        return "This continuation is already complete";
    }

}
