package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import sg.ixvalin.sdk.message.datatype.ImMessage

/**
 * Sends the send result of message to sink: the coroutine MessageStatusListener launches for each
 * watched message that finished sending. Status 3 (acked) counts as success.
 */
class ImMessageSendCoroutine(
    @JvmField val sink: SendChannel<SendMsgResult>,
    @JvmField val message: ImMessage
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sink.send(SendMsgResult(message.chatId, message, message.status.toInt() == 3))
    }
}
