package sg.cymeza.voicechat

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

/** Emits each value to the collector in the collector's own coroutine context. */
internal class SafeCollector<T>(
    private val collector: FlowCollectorValue<T>,
    private val collectContext: CoroutineContext
) : FlowCollectorValue<T> {
    override suspend fun emit(value: T) {
        withContext(collectContext) { collector.emit(value) }
    }
}
