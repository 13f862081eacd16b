package sg.cymeza.voicechat

import android.util.SparseArray
import android.util.SparseBooleanArray
import sg.ixvalin.sdk.message.datatype.ImChatItem

/**
 * The chat list in memory: every chat by id, plus one entrance row per show level (ids 0..9,
 * chat type 3) and the most recently active chat of each level.
 */
class ChatEntranceIndex : SparseItemArray<ImChatItem>() {
    /** Levels whose entrance rows must be rewritten after a database upgrade. */
    @JvmField
    val upgradeFlags = SparseBooleanArray()

    @JvmField
    val entrances = SparseArray<ImChatItem>()

    private val latestByLevel = SparseArray<ImChatItem>()

    fun getItem(chatId: Long): ImChatItem? = items.get(chatId)

    fun getItemById(chatId: Long): ImChatItem? = items.get(chatId)

    fun findChatItem(chatId: Long): ImChatItem? = items.get(chatId)

    fun getChat(chatId: Long): ImChatItem? = items.get(chatId)

    fun putChatItem(order: Long, item: ImChatItem) {
        items.put(item.chatId, item)
        for (i in latestByLevel.size() - 1 downTo 0) {
            if (latestByLevel.valueAt(i).chatId == item.chatId) latestByLevel.removeAt(i)
        }
        latestByLevel.remove(item.getShowLevel())
    }

    fun removeChatItem(order: Long, chatId: Long) {
        removeItem(chatId)
    }

    fun removeItem(chatId: Long): Boolean {
        val item = items.get(chatId) ?: return false
        items.remove(chatId)
        latestByLevel.remove(item.getShowLevel())
        return true
    }

    /** Drops the remembered latest chat of the chat's level, so it is found again by time. */
    fun updateOrder(order: Int, chatId: Long) {
        val item = items.get(chatId) ?: return
        latestByLevel.remove(item.getShowLevel())
    }

    /** The most recently active chat of a show level, or null when the level has none. */
    fun getLatestItem(level: Int): ImChatItem? {
        latestByLevel.get(level)?.let { return it }
        var latest: ImChatItem? = null
        for (i in 0 until items.size()) {
            val item = items.valueAt(i)
            if (item.getShowLevel() == level && (latest == null || item.getLastActiveTime() > latest.getLastActiveTime())) {
                latest = item
            }
        }
        if (latest != null) {
            latestByLevel.put(level, latest)
        }
        return latest
    }

    fun getChatItemAt(level: Int): ImChatItem? = getLatestItem(level)

    fun setLatestItem(level: Int, item: ImChatItem?) {
        if (item == null) latestByLevel.remove(level) else latestByLevel.put(level, item)
    }

    fun getEntrance(level: Int): ImChatItem? = entrances.get(level)

    fun createEntrance(level: Int, unreadCount: Int): ImChatItem {
        val entrance = EntranceItem().apply {
            chatId = level.toLong()
            chatType = 3
            this.unreadCount = unreadCount
            setShowLevel(level)
        }
        entrances.put(level, entrance)
        return entrance
    }

    /** Hands every chat and entrance row to the consumer, which clears what a reset clears. */
    fun reset(consumer: ValueConsumer<in ImChatItem>) {
        for (i in 0 until items.size()) {
            consumer.accept(items.valueAt(i))
        }
        for (i in 0 until entrances.size()) {
            consumer.accept(entrances.valueAt(i))
        }
        latestByLevel.clear()
    }
}
