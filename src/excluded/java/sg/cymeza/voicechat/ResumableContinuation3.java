/*
 * Wraps a continuation as a coroutine that, on completion, resumes that continuation with the
 * final state converted to a Result. dispatchResume goes through the intercepted continuation, and
 * resumeWithResult calls the continuation directly.
 */
package sg.cymeza.voicechat;

import kotlin.coroutines.CoroutineContext;

public class ResumableContinuation3<T> extends BaseCoroutine<T> implements CoroutineFrame {

    public final CoroutineCallback<T> continuation;

    public ResumableContinuation3(CoroutineCallback<T> continuation, CoroutineContext context) {
        super(context, true);
        this.continuation = continuation;
    }

    @Override
    public void dispatchResume(Object state) {
        CoroutineSupport.resumeCancellableWith(CoroutineUtils.intercepted(continuation), ResultUnwrapper2.toResult(state), null);
    }

    @Override
    public void resumeWithResult(Object state) {
        continuation.resumeWith(ResultUnwrapper2.toResult(state));
    }

    @Override
    public final boolean isDispatchNeeded() {
        return true;
    }

    @Override
    public final CoroutineFrame getCallerFrame() {
        CoroutineCallback<T> cont = continuation;
        // The wrapped continuation is exposed as the caller frame only when it is itself a frame;
        // otherwise null ends the frame chain.
        return (cont instanceof CoroutineFrame) ? (CoroutineFrame) cont : null;
    }
}
