/*
 * Suspends until the flow completes, passing each emitted value to the collector in order.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.flow.Flow

class CollectCoroutine<T>(
    private val flow: Flow<T>,
    private val collector: suspend (T) -> Unit,
) {
    suspend fun run() {
        flow.collect { collector(it) }
    }
}
