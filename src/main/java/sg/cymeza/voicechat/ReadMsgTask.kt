package sg.cymeza.voicechat

import sg.ixvalin.sdk.message.service.MessageSender

/** Sends the next queued message and keeps the sender's resend loop going while tasks are pending. */
class ReadMsgTask(private val sender: MessageSender) : Runnable {
    override fun run() {
        sender.resendRunnable.run()
    }
}
