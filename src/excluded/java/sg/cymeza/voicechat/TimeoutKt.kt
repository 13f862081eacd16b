/*
 * Runs a suspending block under a time limit. withTimeoutOrNull gives null when its own limit
 * expires, while withTimeout lets the TimeoutCancellationException propagate. Both wrap the
 * caller's continuation in a TimeoutCoroutine and hand it to runTimeoutCoroutine. That function
 * arms the timer, starts the block undispatched, and either returns the finished value at once or
 * returns COROUTINE_SUSPENDED so the result arrives later through the coroutine.
 */
package sg.cymeza.voicechat

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.TimeoutCancellationException

public suspend fun <T> withTimeoutOrNull(timeMillis: Long, block: suspend CoroutineContextProvider.() -> T): T? {
    // A zero or negative limit returns null without running the block.
    if (timeMillis <= 0L) return null

    var coroutine: TimeoutCoroutine<T?, T>? = null
    try {
        return suspendCoroutineUninterceptedOrReturn { uCont ->
            val timeoutCoroutine = TimeoutCoroutine<T?, T>(timeMillis, uCont)
            // The coroutine is kept so the catch can tell its own timeout from one thrown by an
            // enclosing timeout.
            coroutine = timeoutCoroutine
            timeoutCoroutine.runTimeoutCoroutine(block)
        }
    } catch (e: TimeoutCancellationException) {
        // Return null if it's our exception, otherwise propagate it upstream
        if (e.coroutine === coroutine) {
            return null
        }
        throw e
    }
}

public suspend fun <T> withTimeout(timeMillis: Long, block: suspend CoroutineContextProvider.() -> T): T {
    // A zero or negative limit throws at once, and the block never runs.
    if (timeMillis <= 0L) throw TimeoutCancellationException("Timed out immediately")
    return suspendCoroutineUninterceptedOrReturn { uCont ->
        val coroutine = TimeoutCoroutine<T, T>(timeMillis, uCont)
        coroutine.runTimeoutCoroutine(block)
    }
}

public fun <U, T : U> TimeoutCoroutine<U, T>.runTimeoutCoroutine(block: suspend CoroutineContextProvider.() -> T): Any? {
    // The timeout is registered before the block starts, so a block that suspends straight away is
    // still cancelled when the time runs out.
    val disposable = w.context.delay().invokeOnTimeout(
        v, this, context
    )

    // If the block finishes first, completing the coroutine disposes the pending timeout so it
    // never fires late.
    disposeOnCompletion(disposable)
    val result = try {
        // The block runs in the calling thread with this coroutine as both receiver and
        // completion. A synchronous throw is captured as CompletedExceptionally instead of
        // escaping.
        block.startCoroutineUninterceptedOrReturn(this, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }

    // A suspended block finishes later, and the coroutine then resumes the caller's continuation.
    if (result == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val resultOrState = makeCompletingOnce(result)
    // Children still running also mean the result must be delivered later.
    if (resultOrState == COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED

    return if (resultOrState is CompletedExceptionally) {
        val cause = resultOrState.cause
        // test for a specific instance of TimeoutCancellationException
        val myCause = cause as? TimeoutCancellationException
        // Any failure other than this coroutine's own timeout is rethrown as is. On its own
        // timeout, a block that threw rethrows its cause; otherwise its plain result is returned.
        if (myCause == null || myCause.coroutine !== this) throw cause
        if (result is CompletedExceptionally) throw result.cause else result
    } else {
        // Normal completion returns the final state unwrapped.
        resultOrState.unboxState()
    }
}
