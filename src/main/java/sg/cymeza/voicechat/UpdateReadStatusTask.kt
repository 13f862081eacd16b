package sg.cymeza.voicechat

import sg.ixvalin.sdk.message.datatype.ImMessage
import sg.ixvalin.sdk.message.datatype.SimpleMessage

/** Applies read statuses written to the message table to the cached messages and tells the listeners they were read. */
class UpdateReadStatusTask(private val chatManager: ChatManager, private val messages: List<SimpleMessage>) : Runnable {
    override fun run() {
        val changed = ArrayList<ImMessage>()
        for (simple in messages) {
            val cached = chatManager.findCachedMessage(simple.chatId, simple.msgId) ?: continue
            cached.readStatus = simple.status
            changed.add(cached)
        }
        if (changed.isNotEmpty()) {
            ListenerManager.INSTANCE.onMessagesRead(changed)
        }
    }
}
