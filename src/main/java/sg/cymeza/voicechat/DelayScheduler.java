/*
 * Contract for running a block after a timeout, which returns a releasable handle, or for resuming
 * a continuation after a delay.
 */
package sg.cymeza.voicechat;

import kotlin.coroutines.CoroutineContext;

public interface DelayScheduler {
    Releasable invokeOnTimeout(long timeMillis, Runnable block, CoroutineContext context);

    void scheduleResumeAfterDelay(long timeMillis, kotlinx.coroutines.CancellableContinuation<kotlin.Unit> continuation);
}
