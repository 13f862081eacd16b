package sg.cymeza.voicechat

fun <T> gh2<T>.resume(delegate: lt1<T>, useMode: Boolean) {
    val state: Any? = g()
    val exception = b(state)
    // An exception in the state wins. Otherwise e(state) is the success value.
    val result = if (exception != null) Result.failure<T>(exception) else Result.success(e(state) as T)
    // Without useMode, the delegate is resumed directly with no context handling.
    if (!useMode) {
        delegate.u(result)
        return
    }
    (delegate as DispatchedContinuation<T>)
    val dc = delegate.v
    val context = dc.z()
    val countOrElement = lfb.x(context, delegate.b)
    val coroutine = if (countOrElement !== lfb.z_4)
        lu1.x(dc, context, countOrElement) else null
    try {
        delegate.v.u(result)
    } finally {
        // Runs in finally, so it happens even if resuming throws. It is skipped only when a
        // coroutine exists and n0() is false.
        if (coroutine == null || coroutine.n0())
            lfb.z(context, countOrElement)
    }
}

val Int.isReusableMode: Boolean get() = this == 1 || this == 2
