package sg.ixvalin.sdk.message.service

import sg.cymeza.voicechat.MainThreadBus
import sg.cymeza.voicechat.OnIndexChangedListener

/** Link state listener of [MessageSender]: when the link comes up (2), queued messages are sent again at once. */
class SenderListener(private val sender: MessageSender) : OnIndexChangedListener {
    override fun onIndexChanged(index: Int) {
        if (index != 2 || sender.pendingQueue.isEmpty()) {
            return
        }
        MainThreadBus.getMessageHandler().removeCallbacks(sender.resendRunnable)
        MainThreadBus.getMessageHandler().post(sender.resendRunnable)
    }
}

/** Link state listener of [BatchSender]: when the link comes up (2), queued batches are sent again at once. */
class BatchSenderListener(private val sender: BatchSender) : OnIndexChangedListener {
    override fun onIndexChanged(index: Int) {
        if (index != 2 || sender.pendingSends.isEmpty()) {
            return
        }
        MainThreadBus.getMessageHandler().removeCallbacks(sender.resendTimer)
        MainThreadBus.getMessageHandler().post(sender.resendTimer)
    }
}
