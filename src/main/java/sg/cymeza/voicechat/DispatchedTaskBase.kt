/*
 * Runs a dispatched coroutine continuation on the current thread. It installs the continuation's
 * thread context and turns the subclass's state value into a Result, either a value, the stored
 * exception or a cancellation. It then resumes the continuation and restores the thread context.
 * Subclasses supply the delegate and getStateValue, and may override how exceptions and values are
 * pulled from the state. Any throwable raised along this path is reported as a fatal internal
 * error through handleCoroutineException instead of being rethrown.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package sg.cymeza.voicechat

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutinesInternalError
import kotlinx.coroutines.handleCoroutineException

abstract class DispatchedTaskBase<T>(@JvmField var resumeMode: Int) : DelayedTask3() {
    abstract val delegate: CoroutineCallback<T>

    /**
     * A state counts as failed only when it is CompletedExceptionally; any other state, null
     * included, yields null here.
     */
    open fun getExceptionalResult(stateValue: Any?): Throwable? {
        val exceptionalState = stateValue as? CompletedExceptionally
        return exceptionalState?.cause
    }

    /**
     * Called only when a reusable-mode resume finds the Job inactive; the default does nothing.
     */
    open fun onCancellation(cancelledElement: CancellationException?, stateValue: Any?) {}

    abstract fun getStateValue(): Any?

    @Suppress("UNCHECKED_CAST")
    open fun <T> getSuccessfulResult(stateValue: Any?): T? {
        return stateValue as T?
    }

    final override fun run() {
        val schedulerBase = scheduler
        try {
            // The cast throws if the delegate is not a DispatchedContinuation, and the outer catch
            // then reports it as fatal.
            val dispatchedContinuation = this.delegate as DispatchedContinuation<T>
            val continuation = dispatchedContinuation.continuation
            val countOrElement = dispatchedContinuation.countOrElement

            val context = continuation.context
            val threadContext = updateThreadContext(context, countOrElement)
            // A coroutine that may own the thread context is looked up only when
            // updateThreadContext actually installed elements.
            val dispatchedCoroutine = if (threadContext !== noThreadElements) {
                CoroutineContextUtils.findDispatchedCoroutine(continuation, context, threadContext)
            } else {
                null
            }
            try {
                val context2 = continuation.context
                val stateValue = this.getStateValue()
                val exceptionalResult = getExceptionalResult(stateValue)
                val result: Result<T?> = if (exceptionalResult == null) {
                    // In reusable mode, a Job that is no longer active turns a successful state
                    // into a failure carrying the Job's cancellation exception, and onCancellation
                    // sees the state first.
                    if (resumeMode.isReusableMode) {
                        val job = context2[kotlinx.coroutines.Job.Key]
                        if (job != null && !job.isActive) {
                            val cancellationException = job.getCancellationException()
                            onCancellation(cancellationException, stateValue)
                            Result.failure(cancellationException)
                        } else {
                            if (exceptionalResult != null) {
                                Result.failure(exceptionalResult)
                            } else {
                                Result.success(getSuccessfulResult<T>(stateValue))
                            }
                        }
                    } else {
                        Result.success(getSuccessfulResult<T>(stateValue))
                    }
                } else {
                    Result.failure(exceptionalResult)
                }
                continuation.resumeWith(result)
            } finally {
                // The context is restored either when no dispatched coroutine was found or when
                // that coroutine reports it cleared its own thread state.
                if (dispatchedCoroutine === null || dispatchedCoroutine.clearThreadContext()) {
                    restoreThreadContext(context, threadContext)
                }
            }
        } catch (e: Throwable) {
            val t: Result<Unit> = try {
                // only verifies that the scheduler context is present
                schedulerBase!!
                Result.success(Unit)
            } catch (e1: Throwable) {
                Result.failure(e1)
            }
            handleFatalException(e, t.exceptionOrNull())
            return
        }
        val t: Result<Unit> = try {
            // only verifies that the scheduler context is present
            schedulerBase!!
            Result.success(Unit)
        } catch (e: Throwable) {
            Result.failure(e)
        }
        // On the normal path both arguments are normally null, so handleFatalException returns
        // without doing anything.
        handleFatalException(null, t.exceptionOrNull())
    }

    /**
     * Merges the run exception and the later check's exception. If both are null it returns. If
     * both exist, the second is attached as suppressed to the first. The result is wrapped in
     * CoroutinesInternalError and sent to the delegate context's exception handling.
     */
    fun handleFatalException(exception: Throwable?, finallyException: Throwable?) {
        var cause = exception
        if (cause == null) {
            if (finallyException == null) {
                return
            }
            cause = finallyException
        } else if (finallyException != null) {
            ThrowableUtils.attachSuppressed(cause, finallyException)
        }
        val internalError = CoroutinesInternalError(
            "Fatal exception in coroutines machinery for " + this + ". " +
                "Please read KDoc to 'handleFatalException' method and report this incident to maintainers",
            cause
        )
        handleCoroutineException(delegate.context, internalError)
    }
}
