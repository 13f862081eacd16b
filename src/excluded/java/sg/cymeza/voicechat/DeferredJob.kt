package sg.cymeza.voicechat

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * A Deferred whose result lives in the job state. await reads the state in a loop: a finished
 * state returns the unboxed value or throws the stored cause. An unfinished one tries
 * startInternal and suspends once that is not negative. Suspension registers a completion handler
 * that resumes the await continuation, and it disposes that handler if the waiter is cancelled.
 * getCompleted uses the same unboxing without waiting, and getOnAwait exposes awaiting as a select
 * clause.
 */
open class DeferredJob<T>(parentContext: CoroutineContext, active: Boolean) : AbstractCoroutine<T>(parentContext, active), Deferred<T> {
    override suspend fun await(): T {
        while (true) {
            val state = state
            if (state !is Incomplete) {
                if (state is CompletedExceptionally) {
                    throw state.cause
                }
                return unboxState(state) as T
            }
            // A negative result reads the state again before deciding whether to suspend.
            if (startInternal(state) >= 0) break
        }
        // Suspends until this job completes
        return suspendCoroutineUninterceptedOrReturn { uCont ->
            val cont = JobSupport.AwaitContinuation(uCont.intercepted(), this)
            cont.initCancellability()
            val handle = invokeOnCompletion(handler = ResumeAwaitOnCompletion(cont))
            // Cancelling the waiter disposes the completion handle, so a cancelled await does not
            // leave its handler registered on this job.
            cont.invokeOnCancellation(DisposeOnCancel(handle))
            cont.getResult()
        }
    }

    override fun getCompleted(): T {
        val state = state
        // Calling this before completion throws IllegalStateException.
        check(state !is Incomplete) { "This job has not completed yet" }
        if (state is CompletedExceptionally) {
            throw state.cause
        }
        return unboxState(state) as T
    }

    fun getOnAwait(): SelectClause1Impl<T> {
        val registration = AwaitRegistrationFunction as Function3<Any, SelectInstance<*>, Any?, Unit>
        val processResult = AwaitProcessResultFunction as Function3<Any, Any?, Any?, Any?>
        return SelectClause1Impl(this, registration, processResult, null)
    }
}
