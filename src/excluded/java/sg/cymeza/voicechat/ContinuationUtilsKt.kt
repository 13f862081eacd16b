package sg.cymeza.voicechat

import kotlin.coroutines.Continuation

import androidx.lifecycle.LifecycleCoroutineScopeImpl
import java.util.concurrent.CancellationException

/**
 * An active continuation resumes with result. An inactive, cancelled one resumes with
 * CancellationException. An inactive one that is not cancelled is never resumed.
 */
internal fun cancelIfNeeded(result: Result<Any?>, continuation: Continuation<Any?>) {
    val finalResult = if (isActive(continuation)) result else {
        val cancelled = when (continuation) {
            is Continuation<*> -> continuation.isCancelled
            else -> continuation.context[JobKey.KEY]?.isCancelled == true
        }
        if (cancelled) {
            Result.failure(CancellationException())
        } else {
            return
        }
    }
    continuation.resumeWith(finalResult)
}

inline fun LifecycleCoroutineScopeImpl.namedScope(
    name: String,
): CoroutineScopeHolder {
    // Adds a SilentExceptionHandler bound to the scope's Job and a name for debugging.
    val context = coroutineContext + SilentExceptionHandler(coroutineContext[JobKey.KEY]) + CoroutineName(name)
    return CoroutineScopeHolder(context)
}

fun isActive(continuation: Continuation<*>): Boolean = if (continuation is Continuation<*>) {
    continuation.isActive
} else {
    // With no Job in the context, this counts as inactive.
    continuation.context[JobKey.KEY]?.isActive ?: false
}
