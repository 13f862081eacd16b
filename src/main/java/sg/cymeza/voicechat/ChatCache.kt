package sg.cymeza.voicechat

import android.content.ContentValues
import android.database.Cursor
import java.util.LinkedList
import sg.ixvalin.sdk.message.datatype.ImChatItem
import sg.ixvalin.sdk.message.datatype.ImMessage
import sg.ixvalin.sdk.message.datatype.ImMessage.MessageFactory

/**
 * ChatManager's memory of the signed-in user's IM data: the chat list, each cached chat's
 * messages (oldest first), and the chats whose messages are kept. Changes run on the IM thread.
 */
class ChatCache {

    /** What addMessage did with a message. */
    class AddResult(@JvmField val added: Boolean)

    @JvmField
    var uid: Int = 0

    val currentUid: Int
        get() = uid

    @JvmField
    var persistentCacheEnabled: Boolean = false

    @JvmField
    var initialized: Boolean = false

    @JvmField
    var listener: MarkerInterface23? = null

    @JvmField
    var constantChatState: ConstantChatState = ConstantChatState()

    @JvmField
    val lruChat = LruChatCache()

    val chatFilter: LruChatCache
        get() = lruChat

    @JvmField
    var chatState = ChatEntranceIndex()

    val memoryStore: ChatEntranceIndex
        get() = chatState

    @JvmField
    var messagesByChat = SortedLongObjectMap<LinkedList<ImMessage>>()

    val chatMessages: SortedLongObjectMap<LinkedList<ImMessage>>
        get() = messagesByChat

    val messageCache: SortedLongObjectMap<LinkedList<ImMessage>>
        get() = messagesByChat

    @JvmField
    var specialMessagesByChat = SortedLongObjectMap<ImMessage>()

    /** Action messages received per chat, waiting for the listeners. */
    @JvmField
    val receivedMessages = SortedLongObjectMap<List<ImMessage>>()

    /** Reads the user's chat list from the database into chatState. */
    @JvmField
    val initTask: Runnable = Runnable { loadChats() }

    fun setCurrentUid(uid: Int, reload: Boolean) {
        if (this.uid == uid && !reload) {
            return
        }
        LogFacade.info("imsdk-message", "ChatCache#setCurrentUid, uid:$uid, reload:$reload")
        this.uid = uid
        chatState = ChatEntranceIndex()
        messagesByChat = SortedLongObjectMap()
        specialMessagesByChat = SortedLongObjectMap()
        receivedMessages.clear()
        initialized = false
        if (uid != 0) {
            ImHandlerUtils.removeTask(initTask)
            ImHandlerUtils.post2(initTask)
        }
    }

    private fun loadChats() {
        val uid = uid
        if (uid == 0) {
            return
        }
        val db = DatabaseFactory2.getDatabase(uid)
        if (db == null) {
            YYLog.error("imsdk-db", "ChatCache#init error, db is null.")
            return
        }
        val chats = ArrayList<ImChatItem>()
        var cursor: Cursor? = null
        try {
            cursor = db.rawQuery("SELECT * FROM chats", null)
            if (cursor != null && cursor.moveToFirst()) {
                val chatMap = HashMap<Long, ImChatItem>()
                do {
                    DatabaseUtils.buildChatFromCursorMapped(chatMap, cursor)?.let { chats.add(it) }
                } while (cursor.moveToNext())
            }
        } catch (e: Exception) {
            YYLog.error("imsdk-db", "ChatCache#init error: $e")
        } finally {
            IoUtils.closeQuietly(cursor)
        }
        addChats(db, uid, true, true, false, false, chats, false, true)
        initialized = true
    }

    /**
     * Puts chats read from the database into the chat list; entrance rows (chat types 3 and 5)
     * become the levels' entrances. Without replace, chats already in memory are kept.
     */
    fun addChats(
        db: SQLiteDatabaseWrapper?, uid: Int, replace: Boolean, notify: Boolean, loadMessages: Boolean,
        countUnread: Boolean, chats: List<ImChatItem>, upgrade: Boolean, fromInit: Boolean
    ) {
        if (uid != this.uid) {
            LogFacade.info("imsdk-message", "ChatCache#addChats uid changed, uid:$uid, current:${this.uid}")
            return
        }
        for (chat in chats) {
            if (chat.chatType.toInt() == 3 || chat.chatType.toInt() == 5) {
                val level = chat.chatId.toInt()
                val entrance = chatState.getEntrance(level) ?: chatState.createEntrance(level, 0)
                entrance.copyFrom(chat)
                continue
            }
            if (replace || chatState.getItem(chat.chatId) == null) {
                chatState.putChatItem(0L, chat)
                refreshChatMessages(chat.chatId)
            }
        }
        if (notify) {
            ListenerManager.INSTANCE.onRefresh()
        }
    }

    operator fun get(chatId: Long): ImChatItem? = chatState.getItem(chatId)

    fun getChatItem(chatId: Long): ImChatItem? = chatState.getItem(chatId)

    fun getChat(chatId: Long): ImChatItem? = chatState.getItem(chatId)

    /** Makes sure the chat is in the chat list, reading it from the database when missing. */
    fun ensureChat(chatId: Long) {
        if (chatId == 0L || uid == 0 || chatState.getItem(chatId) != null) {
            return
        }
        val chat = DatabaseUtils.queryChat(AppContextHolder.getContext(), chatId, uid) ?: return
        chatState.putChatItem(0L, chat)
    }

    /** A new peer's first message makes its chat: a row in the chat list and in the chats table. */
    private fun createChat(message: ImMessage) {
        val chat = ChatRecordData().apply {
            chatId = message.chatId
            chatType = message.chatType
        }
        chatState.putChatItem(0L, chat)
        val values = ContentValues()
        values.put("chatId", chat.chatId)
        values.put("chatType", chat.chatType)
        DatabaseFactory2.getDatabase(uid)?.insert("chats", values, null)
    }

    /** The cached messages of a chat, each passed through the factory; null when none are cached. */
    fun getChatMessages(chatId: Long, factory: MessageFactory<ImMessage>): List<ImMessage>? {
        val messages = messagesByChat.get(chatId) ?: return null
        return messages.mapNotNull { factory.create(it) }
    }

    /** The last-change time of a chat: its newest message or its draft, whichever is later. */
    fun computeUpdateTime(item: ImChatItem): Long {
        val messageTime = item.copySourceMessage()?.time ?: 0L
        return maxOf(messageTime, item.draftTime)
    }

    /** Puts a message into its chat's list in time order, unless one with its id is there. */
    fun addMessage(message: ImMessage?): AddResult {
        if (message == null || message.chatId == 0L || message.id <= 0L) {
            return AddResult(false)
        }
        var list = messagesByChat.get(message.chatId)
        if (list == null) {
            list = LinkedList()
            messagesByChat.put(message.chatId, list)
        }
        if (list.any { it.id == message.id }) {
            return AddResult(false)
        }
        ensureChat(message.chatId)
        if (chatState.getItem(message.chatId) == null) {
            createChat(message)
        }
        val index = list.indexOfFirst { it.time > message.time }
        if (index < 0) list.add(message) else list.add(index, message)
        refreshChatMessages(message.chatId)
        return AddResult(true)
    }

    fun addMessages(batch: MessageBatch<ImMessage>) {
        val added = batch.messages.filter { addMessage(it).added }
        if (added.isNotEmpty()) {
            ListenerManager.INSTANCE.onMessagesAdded(added)
        }
    }

    fun cacheMessage(message: ImMessage, notify: Boolean, resend: Boolean) {
        val added = addMessage(message).added
        if (!added && resend) {
            updateMessage(message)
            return
        }
        if (added && notify) {
            ListenerManager.INSTANCE.onMessagesAdded(listOf(message))
        }
    }

    fun addSavedMessage(message: ImMessage, notify: Boolean, forceSent: Boolean) =
        cacheMessage(message, notify, forceSent)

    fun addReceiveMessages(messages: SortedLongObjectMap<List<ImMessage>>) {
        val added = ArrayList<ImMessage>()
        for (i in 0 until messages.size()) {
            val chatMessages = messages.valueAt(i) ?: continue
            for (message in chatMessages) {
                if (addMessage(message).added) {
                    added.add(message)
                    countUnread(message)
                }
            }
        }
        if (added.isNotEmpty()) {
            ListenerManager.INSTANCE.onMessagesAdded(added)
        }
    }

    /** A peer's message in a chat that is not open counts as unread, in memory and in the chats table. */
    private fun countUnread(message: ImMessage) {
        val chat = chatState.getItem(message.chatId) ?: return
        if (message.uid == uid || lruChat.isCurrentChat(message.chatId)) {
            return
        }
        chat.unreadCount++
        val values = ContentValues()
        values.put("unread", chat.unreadCount)
        DatabaseUtils.updateChatWithDb(DatabaseFactory2.getDatabase(uid), uid, chat.chatId, values, false)
    }

    /** Replaces the cached copy of a message (same id) and tells the listeners. */
    fun updateMessage(message: ImMessage?) {
        if (message == null || message.chatId == 0L || message.id <= 0L) {
            return
        }
        val list = messagesByChat.get(message.chatId) ?: return
        val index = list.indexOfFirst { it.id == message.id }
        if (index < 0) {
            return
        }
        list[index] = message
        refreshChatMessages(message.chatId)
        ListenerManager.INSTANCE.onMessagesUpdated(listOf(message))
    }

    fun updateChatExtraData(chatId: Long, extraKey: String, chatKind: Int, showLevel: Int, extraValue: String?) {
        val item = chatState.getItem(chatId) ?: return
        if (extraValue == null) item.extras.dataMap.remove(extraKey) else item.extras.dataMap[extraKey] = extraValue
        if (item.getShowLevel() != showLevel) {
            chatState.removeItem(chatId)
            item.setShowLevel(showLevel)
            chatState.putChatItem(0L, item)
        }
        ListenerManager.INSTANCE.onChatUpdated(chatId, extraKey, extraValue ?: "")
    }

    /**
     * Adds the order fields of the level's entrance row (its latest chat's newest and oldest
     * messages) to valuesMap, keyed by the entrance id.
     */
    fun collectChatUpdates(level: Int, valuesMap: SortedLongObjectMap<ContentValues>, recordMap: SortedLongObjectMap<*>) {
        val entrance = chatState.getEntrance(level) ?: return
        val latest = chatState.getLatestItem(level)
        val values = ContentValues()
        val newest = latest?.copySourceMessage()
        val oldest = latest?.copyLastMessage()
        values.put("extra_data6", newest?.id ?: -1L)
        values.put("extra_data7", newest?.time ?: -1L)
        values.put("extra_data13", oldest?.id ?: -1L)
        values.put("extra_data14", oldest?.time ?: -1L)
        values.put("extra_data8", latest?.chatId ?: -1L)
        valuesMap.put(entrance.chatId, values)
    }

    /** Makes an entrance row show the given chat as its latest. */
    fun refreshFirstChatOfLevel(level: Int, item: ImChatItem?) {
        chatState.setLatestItem(level, item)
        val entrance = chatState.getEntrance(level) ?: return
        entrance.sourceMessage = item?.sourceMessage
        entrance.lastMessage = item?.lastMessage
    }

    /** Keeps only the newest keep messages of a chat that is not open; posted to the IM thread. */
    fun scheduleTrim(keep: Int, skipOpenChat: Boolean, chatId: Long, notify: Boolean) {
        ImHandlerUtils.post2(Runnable { clearChatCache(keep, skipOpenChat, chatId, notify) })
    }

    fun clearChatCache(keep: Int, skipOpenChat: Boolean, chatId: Long, notify: Boolean) {
        if (skipOpenChat && lruChat.isCurrentChat(chatId)) {
            return
        }
        val list = messagesByChat.get(chatId) ?: return
        var trimmed = false
        while (list.size > keep) {
            list.removeFirst()
            trimmed = true
        }
        if (trimmed) {
            refreshChatMessages(chatId)
            if (notify) {
                ListenerManager.INSTANCE.onMessagesFetchedByChat(chatId, ArrayList(list))
            }
        }
    }

    /** The chat row keeps its oldest cached message as extraMessage and the newest as source. */
    private fun refreshChatMessages(chatId: Long) {
        val item = chatState.getItem(chatId) ?: return
        val list = messagesByChat.get(chatId)
        if (list.isNullOrEmpty()) {
            item.extraMessage = null
            item.sourceMessage = null
        } else {
            item.extraMessage = list.first
            item.sourceMessage = list.last
        }
    }
}
