package sg.cymeza.voicechat

/** On the IM thread: zeroes the unread counts of the given chats, in memory and in the database. */
class ClearUnreadRunnable(
    private val chatManager: ChatManager,
    private val chatIds: List<Long>,
) : Runnable {
    override fun run() {
        val cache = chatManager.chatCache
        val uid = cache.uid
        var changed = false
        for (chatId in chatIds) {
            val item = cache.getChat(chatId) ?: continue
            if (item.unreadCount != 0) {
                item.unreadCount = 0
                changed = true
            }
        }
        DatabaseUtils.clearUnread(DatabaseFactory2.getDatabase(uid), uid, ArrayList(chatIds))
        if (changed) {
            ListenerManager.INSTANCE.onRefresh()
        }
    }
}
