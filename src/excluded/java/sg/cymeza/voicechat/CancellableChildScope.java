/*
 * Continuation scope that treats a child's ChildCancelledException as already handled and does not
 * cancel itself for it; any other child failure goes to the inherited cancelImpl, whose result is
 * returned.
 */
package sg.cymeza.voicechat;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.flow.internal.ChildCancelledException;

public final class CancellableChildScope<T> extends ResumableContinuation3<T> {

    public CancellableChildScope(CoroutineCallback completion, CoroutineContext context) {
        super(completion, context);
    }

    @Override
    public final boolean childCancelled(Throwable cause) {
        if (cause instanceof ChildCancelledException) {
            return true;
        }
        return super.cancelImpl(cause);
    }
}
