/*
 * Sends a batch of IM messages and, unless too many sends are already running, waits for the
 * result of each one. A counter shared across instances decides which. The messages are posted to
 * the IM handler in both cases, but only the first five concurrent calls register a
 * MessageStatusListener. That listener feeds results into a channel, which is drained for up to 20
 * seconds. Every path through the method decrements the counter again.
 */
package sg.cymeza.voicechat

import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withTimeout
import sg.ixvalin.sdk.message.datatype.ImMessage

class ImMessageSendCoroutine2(
    private val messages: MutableList<ImMessage>
) {
    suspend fun CoroutineScope.sendImMessage(): MutableList<SendMsgResult>? {
        val count = requestCounter.incrementAndGet()

        // 同时进行的发送超过 5 个时不等待发送结果
        if (count > 5) {
            ImHandlerUtils.runOrPost(SendingMessagesTask(messages))
            requestCounter.decrementAndGet()
        } else {
            val taskSize = min(4, messages.size)
            val channel = Channel<SendMsgResult>(taskSize)
            val listener = MessageStatusListener(ListUtils.toSet(messages), this, channel)
            // The listener is registered before the send is posted, so status updates that arrive
            // early are not missed.
            MessageSdk.addMessageListener(listener)

            ImHandlerUtils.runOrPost(SendingMessagesTask(messages))
            val data = mutableListOf<SendMsgResult>()
            try {
                withTimeout(20000) {
                    // The loop waits for one result per message even though the channel buffers at
                    // most 4; for example, 10 messages need 10 receives.
                    repeat(messages.size) {
                        val result = channel.receive()
                        data.add(result)
                        if (result.success == false) {
                            val msg = result.message
                            if (msg is ImMessage) {
                                YYLog.error("MsgSendUtilsKt", "sendImMessage: send IM ${msg.id} failed")
                            }
                        }
                    }
                }

            } catch (tx: TimeoutCancellationException) {
                YYLog.warn("MsgSendUtilsKt", "sendImMessage: send IM timeout")
            } finally {
                MessageSdk.removeMessageListener(listener)
                requestCounter.decrementAndGet()
            }

            return data
        }


        return null
    }

    companion object {
        /** Sends in flight across all instances; past 5 the results are not awaited. */
        private val requestCounter = AtomicInteger(0)
    }
}
