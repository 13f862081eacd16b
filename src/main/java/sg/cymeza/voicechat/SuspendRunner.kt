package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Builds a coroutine block that collects [source] and hands each value to [action].
 */
fun <T> collectBlock(source: Flow<T>, action: suspend (T) -> Unit): suspend CoroutineScope.() -> Unit = {
    source.collect { action(it) }
}
