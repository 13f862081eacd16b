/*
 * Sends one value into the channel and wraps the outcome: Unit on success, or a Closed wrapper
 * holding whatever Throwable the send threw.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel

class ScopedSendAction(
    private val scope: CoroutineScope,
    private val block: SendChannel<Any>,
    private val value: Any
) {
    suspend fun invokeSuspend(): ResultFormatter<Any> {
        return try {
            block.send(value)
            ResultFormatter(Unit)
        } catch (e: Throwable) {
            ResultFormatter(ResultFormatter.Closed(e))
        }
    }
}
