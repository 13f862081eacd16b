package sg.cymeza.voicechat

import sg.ixvalin.sdk.message.datatype.ImMessage

/** Hands each message of the batch to the IM sdk for sending. */
class SendingMessagesTask(private val messages: List<ImMessage>) : Runnable {
    override fun run() {
        messages.forEach { MessageSdk.send(it) }
    }
}
