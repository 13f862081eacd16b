package sg.cymeza.voicechat

import androidx.lifecycle.LiveDataScope

/** The runner state of a liveData {} builder (androidx BlockRunner): its block, timeout, scope and the running job. */
class LiveDataBuilder<T>(
    val liveData: CancellableTask<T>,
    block: Function2<LiveDataScope<T>, CoroutineCallback<in Unit>, Any?>,
    val timeoutMillis: Long,
    scope: CoroutineContextProvider,
    onDone: () -> Unit
) {
    /**
     * Constructor arguments are stored as their function types. Both job fields start null.
     */
    val block: Function2<LiveDataScope<T>, CoroutineCallback<in Unit>, Any?> = block
    val scope: CoroutineContextProvider = scope
    val onDone: Function0<Unit> = onDone
    var job: ExceptionHandledJob? = null
    var pendingJob: Job? = null
}
