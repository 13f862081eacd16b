/*
 * Captures a log level, message id, title, message and content, and passes them unchanged to a
 * NotifyForwarder's onMessage on each invocation.
 */
package sg.cymeza.voicechat

import kotlin.jvm.functions.Function1

class LoopAction(
    private val logLevel: Int,
    private val messageId: Long,
    private val title: String,
    private val message: String,
    private val content: String,
) : Function1<NotifyForwarder, Unit> {

    override fun invoke(forwarder: NotifyForwarder) {
        forwarder.onMessage(logLevel, messageId, title, message, content)
    }

}
