/*
 * Wraps a downstream collector. Each emitted value is cast to List before filtering, so a non-List
 * value throws.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.flow.FlowCollector

class NonEmptyListCollector<T>(private val downstream: FlowCollector<T>) :
    FlowCollector<T> {

    override suspend fun emit(value: T) {
        // 只放行非空 List
        if (!(value as List<*>).isEmpty()) {
            downstream.emit(value)
        }
    }
}
