/*
 * Each invoke collects the flow from the start and passes every value to block, then returns once
 * the flow completes.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.flow.Flow

class ScopedCollector(
    val richTextDecoration: Flow<Any?>,
    val block: suspend (Any?) -> Unit
) {

    suspend fun invoke() {
        richTextDecoration.collect { block(it) }
    }
}
