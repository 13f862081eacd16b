@file:JvmName("ContinuationUtilsKt")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package sg.cymeza.voicechat

import kotlin.coroutines.Continuation

import androidx.lifecycle.LifecycleCoroutineScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/**
 * An active continuation resumes with result. An inactive, cancelled one resumes with
 * CancellationException. An inactive one that is not cancelled is never resumed. result is the raw
 * value of a kotlin.Result, as Java callers build it.
 */
@Suppress("UNCHECKED_CAST")
fun cancelIfNeeded(result: Any?, continuation: Continuation<*>) = cancelIfNeeded(Result<Any?>(result), continuation as Continuation<Any?>)

@JvmName("cancelIfNeededResult")
fun cancelIfNeeded(result: Result<Any?>, continuation: Continuation<Any?>) {
    val finalResult = if (isActive(continuation)) result else {
        val cancelled = when (continuation) {
            is CancellableContinuation<*> -> continuation.isCancelled
            else -> continuation.context[Job]?.isCancelled == true
        }
        if (cancelled) {
            Result.failure(CancellationException())
        } else {
            return
        }
    }
    continuation.resumeWith(finalResult)
}

fun LifecycleCoroutineScope.namedScope(
    name: String,
): CoroutineScopeHolder {
    // Adds a supervisor job bound to the scope's Job and a name for debugging.
    val context = coroutineContext + SupervisorJob(coroutineContext[Job]) + CoroutineName(name)
    return CoroutineScopeHolder(context)
}

fun isActive(continuation: Continuation<*>): Boolean = if (continuation is CancellableContinuation<*>) {
    continuation.isActive
} else {
    // With no Job in the context, this counts as inactive.
    continuation.context[Job]?.isActive ?: false
}
