@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package sg.cymeza.voicechat

fun <T> DispatchedTaskBase<T>.resume(delegate: CoroutineCallback<T>, useMode: Boolean) {
    val state: Any? = getStateValue()
    val exception = getExceptionalResult(state)
    // An exception in the state wins. Otherwise getSuccessfulResult(state) is the success value.
    val result = if (exception != null) Result.failure<T>(exception) else Result.success(getSuccessfulResult<T>(state) as T)
    // Without useMode, the delegate is resumed directly with no context handling.
    if (!useMode) {
        delegate.resumeWith(result)
        return
    }
    (delegate as DispatchedContinuation<T>)
    val dc = delegate.continuation
    val context = dc.context
    val countOrElement = updateThreadContext(context, delegate.countOrElement)
    val coroutine = if (countOrElement !== noThreadElements)
        CoroutineContextUtils.findDispatchedCoroutine(dc, context, countOrElement) else null
    try {
        delegate.continuation.resumeWith(result)
    } finally {
        // Runs in finally, so it happens even if resuming throws. It is skipped only when a
        // coroutine exists and clearThreadContext() is false.
        if (coroutine === null || coroutine.clearThreadContext())
            restoreThreadContext(context, countOrElement)
    }
}

val Int.isReusableMode: Boolean get() = this == 1 || this == 2
