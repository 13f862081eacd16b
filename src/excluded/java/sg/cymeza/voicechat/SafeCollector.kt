package sg.cymeza.voicechat

import kotlin.coroutines.CoroutineContext

internal class SafeCollector<T>(collector: FlowCollectorValue<T>, private val collectContext: CoroutineContext) : FlowCollectorValue<T> {
    /**
     * The thread-element count is computed once here and reused for every emit.
     */
    private val contextState = collectContext.countThreadElements()
    /**
     * Built once so each emit reuses the same lambda.
     */
    private val emitAction: suspend (T) -> Unit = { collector.emit(it) }

    override suspend fun emit(value: T) {
        AppHelpers.withCoroutineContext(collectContext, value, contextState, emitAction)
    }
}
