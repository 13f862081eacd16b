/*
 * Suspends a coroutine for a given number of milliseconds. It hands the coroutine's cancellable
 * continuation to a DelayScheduler chosen from the coroutine's context.
 */
package sg.cymeza.voicechat

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Uses the context's interceptor when it is itself a DelayScheduler, otherwise DefaultDelayExecutor.
 */
fun getDelayDispatcher(context: CoroutineContext): DelayScheduler {
    val interceptor = context[ContinuationInterceptor]
    return if (interceptor is DelayScheduler) {
        interceptor
    } else {
        DefaultDelayExecutor.INSTANCE
    };
}

suspend fun delay(timeMillis: Long) {
    if (timeMillis <= 0) return // don't delay
    return suspendCancellableCoroutine sc@ { cont: CancellableContinuation<Unit> ->
        if (timeMillis < Long.MAX_VALUE) {
            // This runs only for values below Long.MAX_VALUE. At Long.MAX_VALUE nothing is
            // scheduled, so the coroutine stays suspended until it is cancelled.
            getDelayDispatcher(cont.context).scheduleResumeAfterDelay(timeMillis, cont)
        }
    }
}
