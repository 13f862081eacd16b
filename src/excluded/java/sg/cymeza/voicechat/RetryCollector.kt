/*
 * Re-collects the delegate flow after each failure, letting the predicate decide from the cause
 * and zero-based attempt count whether to retry or rethrow.
 */
package sg.cymeza.voicechat

/**
 * 错误或异常重试功能
 */
class RetryCollector<T>(
    private val delegate: Flow<T>,
    private val predicate: suspend (FlowCollector<T>, Throwable, Long) -> Boolean,
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        var attempt: Long = 0
        while (true) {
            val cause = collectMergingErrors(delegate, collector) ?: break
            if (!predicate(collector, cause, attempt)) throw cause
            attempt++
        }
    }
}
