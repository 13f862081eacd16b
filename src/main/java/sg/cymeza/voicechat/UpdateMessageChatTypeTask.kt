package sg.cymeza.voicechat

/** Gives the cached message [msgId] of chat [chatId] the chat type the table now holds, and tells the listeners. */
class UpdateMessageChatTypeTask(
    private val chatType: Byte,
    private val chatId: Long,
    private val msgId: Long,
    private val chatManager: ChatManager
) : Runnable {
    override fun run() {
        val cached = chatManager.findCachedMessage(chatId, msgId) ?: return
        cached.chatType = chatType
        ListenerManager.INSTANCE.onMessagesUpdated(listOf(cached))
    }
}
