/*
 * Passes every emitted value to collector and suspends until the flow completes.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.flow.Flow

suspend fun <T> Flow<T>.observeFlow(collector: suspend (T) -> Unit) {
    collect { collector(it) }
}
