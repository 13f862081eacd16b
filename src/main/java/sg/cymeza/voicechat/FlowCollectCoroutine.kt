package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Hands every value of source to block and collects source until collect returns.
 */
fun FlowCollectCoroutine(source: Flow<Any?>, block: suspend (Any?) -> Unit): suspend CoroutineScope.() -> Unit = {
    source.collect { block(it) }
}
