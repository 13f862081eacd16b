/*
 * Pairs a flow with a suspending block; collectBlock suspends while calling block on each emitted
 * value in order.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.flow.Flow

class CollectFlowCoroutine2<T>(
    private val flow: Flow<T>,
    private val block: suspend (T) -> Unit
) {
    suspend fun collectBlock() {
        flow.collect { block(it) }
    }
}
