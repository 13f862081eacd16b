package sg.cymeza.voicechat

import sg.ixvalin.sdk.message.datatype.ImMessage
import sg.ixvalin.sdk.message.datatype.SimpleMessage

/**
 * Applies send results written to the message table (status and, when given, the new time) to the
 * cached copies of those messages, then tells the message listeners about the changed ones.
 */
class UpdateSendOutMessagesTask(private val chatManager: ChatManager, private val messages: List<SimpleMessage>) : Runnable {
    override fun run() {
        val changed = ArrayList<ImMessage>()
        for (simple in messages) {
            val cached = chatManager.findCachedMessage(simple.chatId, simple.msgId) ?: continue
            cached.status = simple.status
            if (simple.time > 0) {
                cached.time = simple.time
            }
            changed.add(cached)
        }
        if (changed.isNotEmpty()) {
            ListenerManager.INSTANCE.onMessagesUpdated(changed)
        }
    }
}

/** The cached message with database id [msgId], looked up in [chatId]'s list, or in every chat when [chatId] is 0. */
internal fun ChatManager.findCachedMessage(chatId: Long, msgId: Long): ImMessage? {
    val byChat = chatCache.messagesByChat
    if (chatId != 0L) {
        return byChat.get(chatId)?.firstOrNull { it.id == msgId }
    }
    for (i in 0 until byChat.size()) {
        val found = byChat.valueAt(i)?.firstOrNull { it.id == msgId }
        if (found != null) {
            return found
        }
    }
    return null
}
