package sg.cymeza.voicechat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Passes on upstream values, dropping each one whose key the comparer finds equal to the previous key. */
class DistinctFlow<T>(
    private val upstream: Flow<T>,
    @JvmField val keySelector: (T) -> Any?,
    @JvmField val comparer: (Any?, Any?) -> Boolean
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        var previousKey: Any? = NO_VALUE
        upstream.collect { value ->
            val key = keySelector(value)
            if (previousKey === NO_VALUE || !comparer(previousKey, key)) {
                previousKey = key
                collector.emit(value)
            }
        }
    }

    private companion object {
        val NO_VALUE = Any()
    }
}
