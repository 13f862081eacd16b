package sg.cymeza.voicechat

import sg.ixvalin.sdk.message.datatype.ImChatItem

abstract class TimestampedItem(val config: ImChatItem, val enabled: Boolean, val priority: Int) : TimeSource() {
    /**
     * The row's key, fixed at construction: the chat id of its entry. Subclasses cannot override it.
     */
    final override fun getElapsedTime(): Long = config.chatId
}
