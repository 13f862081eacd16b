package sg.cymeza.voicechat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onCompletion

/**
 * Runs the handler exactly once after the upstream ends, with the error on failure or with null on
 * success; an upstream error is rethrown after the handler.
 */
class ExceptionCatchingFlow<T>(
    private val delegate: Flow<T>,
    private val handler: suspend (FlowCollector<T>, Throwable?) -> Unit
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        delegate.onCompletion { cause -> handler(this, cause) }.collect(collector)
    }
}
