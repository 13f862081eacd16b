package sg.cymeza.voicechat

/**
 * The chats whose messages stay in memory, least recently used dropping out first; the open
 * (constant) chat is never let go.
 */
class LruChatCache {
    @JvmField
    var currentChatId: Long = 0L

    /** The open chat, as ChatManager names it. */
    var constantChatId: Long
        get() = currentChatId
        set(value) {
            currentChatId = value
        }

    /** Told when a chat other than the open one drops out of the cache. */
    @JvmField
    var callback: Any? = null

    @JvmField
    val chats = ChatLruCache(this)

    fun useChat(chatId: Long) {
        chats.get(chatId)
    }

    fun access(chatId: Long) = useChat(chatId)

    fun isCurrentChat(chatId: Long): Boolean = chatId != 0L && chatId == currentChatId
}
