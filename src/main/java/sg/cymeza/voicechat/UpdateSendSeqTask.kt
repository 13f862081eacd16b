package sg.cymeza.voicechat

/** Gives the cached message [msgId] of chat [chatId] the send sequence the table now holds, and tells the listeners. */
class UpdateSendSeqTask(
    private val chatManager: ChatManager,
    private val chatId: Long,
    private val msgId: Long,
    private val sendSeq: Long
) : Runnable {
    override fun run() {
        val cached = chatManager.findCachedMessage(chatId, msgId) ?: return
        cached.sendSeq = sendSeq
        ListenerManager.INSTANCE.onMessagesUpdated(listOf(cached))
    }
}
