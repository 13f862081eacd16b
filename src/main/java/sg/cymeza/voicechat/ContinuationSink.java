/*
 * Contract for resuming with a result, with a Releasable as the failure, or through tryResume,
 * plus the coroutine context.
 */
package sg.cymeza.voicechat;

import kotlin.coroutines.CoroutineContext;

public interface ContinuationSink<R> {
    public void onResult(Object arg1);
    public void resumeWithException(Releasable arg1);
    public CoroutineContext getContext();
    public boolean tryResume(Object arg1, Object arg2);
}
