package sg.cymeza.voicechat

import kotlin.coroutines.coroutineContext

/**
 * Runs the handler exactly once after the upstream ends, with the error on failure or with null on
 * success.
 */
class ExceptionCatchingFlow<T>(
    private val delegate : Flow<T>,
    private val handler: suspend (FlowCollector<T>, Throwable?) -> Unit
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        // on upstream failure the handler gets the error, then the error is rethrown
        try {
            delegate.collect(collector)
        } catch (e: Throwable) {
            ThrowingCollector(e).invokeSafely(handler, e)
            throw e
        }
        // on normal completion the handler runs with a safe collector and no error
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            handler(safeCollector, null)
        } finally {
            // Released even if the handler throws.
            safeCollector.release()
        }
    }
}
