package sg.cymeza.voicechat

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

class LiveDataBuilder<T>(
    val liveData: CancellableTask<T>,
    block: CollectFlowJob,
    val timeoutMillis: Long,
    scope: LiveDataCoroutineScope,
    onDone: LiveDataDoneAction
) {
    /**
     * Constructor arguments are stored as their function types. Both job fields start null.
     */
    val block: Function2<LiveDataScope<T>, CoroutineCallback<in Unit>, Any> = block
    val scope: CoroutineContextProvider = scope
    val onDone: Function0<Unit> = onDone
    var job: ExceptionHandledJob? = null
    var pendingJob: Job? = null
}
