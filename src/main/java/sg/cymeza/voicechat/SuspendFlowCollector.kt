package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Builds a coroutine block that collects values with a suspending block
 */
internal fun <T> Flow<T>.collectWith(
    block: suspend (T) -> Unit
): suspend CoroutineScope.() -> Unit = {
    collect(block)
}
