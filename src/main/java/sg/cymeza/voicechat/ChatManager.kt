/*
 * Holds the app-wide message state of the IM client: one ChatManager, created by initialize and
 * read by getInstance, wraps the application context and owns the ChatCache and the constant-chat
 * state. Most public methods post their work to the IM thread through ImHandlerUtils.post2, so
 * cache and database changes run off the caller's thread in posting order. The current uid, held
 * by ChatCache, gates database work, and zero means no user. The migration fields and the timeout
 * and delayed tasks carry a database switch for a uid.
 */
package sg.cymeza.voicechat

import android.content.ContentValues
import android.content.Context
import android.content.ContextWrapper
import android.database.Cursor

import java.util.ArrayList
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList

import kotlin.jvm.internal.Ref

import sg.ixvalin.sdk.message.datatype.ImChatItem
import sg.ixvalin.sdk.message.datatype.ImMessage

/**
 * Extends ContextWrapper so the manager itself can be passed where a Context is needed, as in
 * DatabaseUtils.updateMessage.
 */
class ChatManager(context: Context?) : ContextWrapper(context) {

    @JvmField
    var timestamp: Long = 0

    @JvmField
    val messageQueue: UploadManager2 = UploadManager2().apply {
        pendingQueue = LinkedList()
        uploadingElement = null
    }

    //换db开始的uid
    @JvmField
    var uid = 0

    /** Set while a db switch waits for the message sdk to be ready. */
    @JvmField
    var migrating = false

    @JvmField
    val messagesLiveData =
        SortedLongObjectMap<List<ImMessage>>()

    @JvmField
    var constantChatStateFlag: Boolean = false

    @JvmField
    val pendingMessages = CopyOnWriteArrayList<ImMessage>()

    @JvmField
    var pendingTask: Runnable? = null

    @JvmField
    var dbType = 0
    @JvmField
    var dbName: String = ""

    @JvmField
    val chatCache: ChatCache =
        ChatCache()

    @JvmField
    val constantChatState: ConstantChatState =
        ConstantChatState()

    /**
     * Removes its own pending posts first so it cannot run again, then records migration state 5
     * for that uid.
     */
    @JvmField
    val timeoutTask: Runnable = object : Runnable {
        override fun run() {
            ImHandlerUtils.removeTask(this)
            YYLog.info("imsdk-message", "ChatManager migrationToDbType fail for timeout uid:$uid")

            DbIpcHelper.updateMigrationState(uid, 5)
        }
    }

    /**
     * Reads uid, dbType and dbName when it runs, not when it is posted, so they must be set
     * before the delay ends.
     */
    @JvmField
    val delayedTask: Runnable = object : Runnable {
        override fun run() {
            ImHandlerUtils.removeTask(this)
            YYLog.info("imsdk-message", "ChatManager migrationToDbType after delay for:$uid")
            DatabaseFactory2.migrateToDbType(uid, dbType, dbName)
        }
    }

    init {
        // The cache and the manager share one ConstantChatState object, so changes made here are
        // seen by the cache.
        chatCache.constantChatState = constantChatState

        // Runs 16 ms after construction: it reads the stored uid over IPC and makes it current in
        // the cache. When send-funnel stats are on, it sets the funnel key's server timestamp only
        // if none is set yet, then its uid and context.
        ThreadUtils2.postDelayed(RunnableWrapper {
            val k = DbIpcHelper.getValue(1, "key_uid")
            YYLog.info("imsdk-db", "IPCHelper#uid uid=$k")

            val uid = k.toInt()
            chatCache.setCurrentUid(uid, false)

            if (SendMsgFunnelStatHelper.enabled) {
                val key = FunnelKeyGenerator2.Holder.INSTANCE
                val serverTime = DbIpcHelper.getValue(9, "send_msg_funnel_server_timestamp")
                YYLog.info("imsdk-db", "IPCHelper#serverTimestamp serverTimestamp=$serverTime")
                val serverTimestamp = serverTime.toInt()
                if (key.serverTimestamp == 0) {
                    YYLog.debug("SendMsgFunnelStatKeyInUi", "set ServerTimestamp is $serverTimestamp")
                    key.serverTimestamp = serverTimestamp
                }
                key.setUid(uid)
                key.context = context
            }
        }, 16L)
    }

    fun updateMessage(message: ImMessage?) {
        if (message == null) {
            return
        }
        // Messages without a positive id are dropped before any work is posted.
        if (message.id <= 0L) {
            return
        }

        // A null content is stored as empty text, so the store and the cache hold the same value.
        message.content = message.content ?: ""
        // The database write and cache update run on the IM thread; the cache is updated only when
        // the database update reports success, so a failed write leaves the cached message
        // unchanged.
        ImHandlerUtils.post2(Runnable {
            if (!isUserValid()) {
                YYLog.info("imsdk-message", "ChatManager#updateMessage user is 0")
                return@Runnable
            }
            val cv: ContentValues = message.genAllContentValues()
            if (DatabaseUtils.updateMessage(this, getCurrentUid(), message.id, cv)) {
                chatCache.updateMessage(message)
            }
            // The behavior event is posted only when the last recorded type changes, so repeated
            // updates post it once until another type is recorded.
            if (BehaviorTracker.lastType != "Behavior_action") {
                BehaviorTracker.lastType = "Behavior_action"
                ThreadHandlers2.getOtherHandler().post(BehaviorEvent("updateMessage"))
            }
        })
    }

    /**
     * Tells the message listeners that cached message [messageId] of chat [chatId] changed with
     * update [type] (30 = queued for upload), with no progress yet; an uncached message is skipped.
     */
    fun dispatchChatUpdate(type: Int, chatId: Long, messageId: Long) {
        val message = chatCache.messagesByChat.get(chatId)?.firstOrNull { it.id == messageId } ?: return
        ListenerManager.INSTANCE.onMessageChanged(type, 0, message)
    }

    /**
     * MessageStatusUpdater takes its arguments as status, uid, messageId, not in this method's
     * order.
     */
    fun updateMessageStatus(status: Byte, messageId: Long, uid: Long) {
        ImHandlerUtils.post2(MessageStatusUpdater(status, uid, messageId, this))
    }

    /**
     * Logs the uid at debug level on every call; isUserValid treats 0 as no user.
     */
    fun getCurrentUid(): Int {
        return chatCache.currentUid.apply {
            LogFacade.debug("imsdk-message", "ChatCache#getCurrentUid, current uid:$this")
        }
    }

    /** Reads the user's chat list from the database again; the open chats' messages stay cached. */
    fun refreshChats(uid: Int) {
        ImHandlerUtils.post2(Runnable {
            // For a non-zero uid that is already current, the cache's init task reloads the list;
            // any other uid, including 0, is made current instead.
            if (uid != 0 && uid == chatCache.currentUid) chatCache.initTask.run() else chatCache.setCurrentUid(uid, false)
        })
    }

    fun refreshChat(uid: Int) = refreshChats(uid)

    /**
     * Returns early when the chat id is unchanged and either it is 0 or the cached flag already
     * matches initMessages; e.g. keeping chat 42 but going from uncached to cached still posts the
     * work.
     */
    fun setConstantChat(newConstantChatId: Long, initMessages: Boolean, constantType: Byte, message: ImMessage?) {
        if (newConstantChatId == constantChatState.chat().chatId && (newConstantChatId == 0L || initMessages == constantChatState.cached)) {
            return
        }
        ImHandlerUtils.post2(Runnable {
            val prevState = constantChatState

            // retrieve the previous constant chat, then we can delete it from cache
            val prevDataType: ImChatItem? = prevState.dataType
            // enabled is saved before the state changes and written back afterwards, so it
            // survives the switch.
            val prevEnabled = prevState.enabled

            // update state
            val newDataType = if (newConstantChatId != 0L) {
                // An unknown chat gets a new item holding only its id and type, copied through
                // DEFAULT_CREATOR; id 0 uses ImChatItem.INSTANCE.
                var newChat = chatCache.getChat(newConstantChatId)
                if (newChat == null) {
                    val created = ImChatItem().apply {
                        chatId = newConstantChatId
                        chatType = constantType
                    }
                    newChat = ImChatItem.DEFAULT_CREATOR.copy(created)
                }
                newChat
            } else {
                ImChatItem.INSTANCE
            }
            prevState.dataType = newDataType

            // update lruCache in ChatCache
            ImHandlerUtils.checkImThread()
            val lruChat = chatCache.lruChat
            YYLog.debug("imsdk-message", "LruChat#setConstantChat:$newConstantChatId")
            // The LRU always records the new constant chat id; a non-zero id is also accessed
            // there, ensured in the cache and passed to ClearUnreadRunnable, which runs directly
            // on this thread.
            lruChat.constantChatId = newConstantChatId
            if (newConstantChatId != 0L) {
                lruChat.access(newConstantChatId)
            }
            if (newConstantChatId != 0L) {
                chatCache.ensureChat(newConstantChatId)
                ClearUnreadRunnable(this, listOf(newConstantChatId)).run()
            }
            prevState.cached = initMessages
            prevState.enabled = prevEnabled

            // prevDataType was read before dataType was replaced, so this compares the old chat
            // with the one now in the state; when they differ, a non-zero old chat's cache is
            // cleared, and with caching on a load task with false is posted for the chat now in
            // the state.
            val prevChat = prevDataType ?: ImChatItem.INSTANCE
            if (prevChat.chatId != prevState.chat().chatId) {
                // delete cache from prev constant chat
                if (prevChat.chatId != 0L) {
                    val prevConstantChatId = prevChat.chatId
                    ImHandlerUtils.checkImThread()
                    ThreadAsserts.check()
                    chatCache.clearChatCache(20, true, prevConstantChatId, false)
                }
                if (prevState.chat().chatId != 0L && prevState.cached) {
                    val chatId = prevState.chat().chatId
                    ImHandlerUtils.post2(LoadMessagesTask(this, chatId, 20.toByte(), false))
                }
            }

            // Posted whenever the chat now in the state is non-zero and cached, after any load
            // queued above.
            if (prevState.chat().chatId != 0L && prevState.cached) {
                ImHandlerUtils.post2(LoadMessagesTask(this, newConstantChatId, 20.toByte(), true))
            }

            // With a target message, up to 20 messages before it, up to 20 after it and the
            // message itself are read by time and id, then handed to
            // onEnterChatWithMessageFinished.
            if (message != null) {
                val listenerManager = ListenerManager.INSTANCE
                val uid = getCurrentUid()
                ThreadAsserts.check()
                ThreadAsserts.check()
                val db: SQLiteDatabaseWrapper? = if (uid == 0) {
                    YYLog.error("imsdk-search", "MessageSearchDatabaseUtils#getDb error. uid is 0")
                    null
                } else {
                    DatabaseFactory2.getDatabase(uid).also {
                        if (it == null) {
                            YYLog.error("imsdk-search", "MessageSearchDatabaseUtils#getDb error. db is null")
                        }
                    }
                }
                val messages: List<ImMessage> = if (db != null) {
                    val result = ArrayList<ImMessage>()
                    // Rows whose extra_data15 is anything other than 0, NULL or empty text are
                    // left out of all three parts.
                    val visible = " AND (extra_data15 = 0 OR extra_data15 IS NULL OR extra_data15 = '')"
                    val before = "SELECT * FROM (SELECT * FROM messages WHERE (time < ? OR (time = ? AND _id < ?))" +
                            " AND chat_id = ?" + visible + " ORDER BY time DESC, _id DESC  LIMIT 20)"
                    val after = "SELECT * FROM (SELECT * FROM messages WHERE (time > ? OR (time = ? AND _id > ?))" +
                            " AND chat_id = ?" + visible + " ORDER BY time, _id  LIMIT 20)"
                    val current = "SELECT * FROM messages WHERE _id = ?" + visible
                    // Each side is ordered toward the target and cut to 20 rows, then the union is
                    // sorted again by time and _id ascending; a message with the same time as the
                    // target falls on the side its _id puts it, and UNION drops duplicate rows.
                    val sql = "SELECT * FROM ($before UNION $after UNION $current) ORDER BY time, _id "
                    val time = message.time.toString()
                    val id = message.id.toString()
                    val chatId = message.chatId.toString()
                    // Nine placeholders in order: time, time, id, chatId for the before part, the
                    // same four for the after part, then id for the target row.
                    val args = arrayOf<String?>(time, time, id, chatId, time, time, id, chatId, id)
                    val found = Ref.BooleanRef()
                    var cursor: Cursor? = null
                    try {
                        cursor = db.rawQuery(sql, args)
                        while (cursor != null && cursor.moveToNext()) {
                            val row = DatabaseUtils.buildMessageFromCursor(cursor) ?: continue
                            if (row.id == message.id) {
                                found.element = true
                            }
                            result.add(row)
                        }
                    } catch (e: Exception) {
                        YYLog.error("imsdk-search", "im-search#enterSearchMessage error: $e")
                    } finally {
                        cursor?.close()
                    }
                    // If the target row itself was not returned, for example because it is hidden,
                    // the whole window is dropped and an empty list is sent.
                    if (!found.element) {
                        result.clear()
                    }
                    LogFacade.info("imsdk-search",
                        "im-search#enterSearchMessage sql = " + sql + ", result.size= " + result.size)
                    ListUtils.toList(result) ?: emptyList()
                } else {
                    emptyList()
                }
                listenerManager.onEnterChatWithMessageFinished(newConstantChatId, message, messages)
            }
        })
    }

    fun isUserValid(): Boolean {
        return getCurrentUid() != 0
    }

    fun hasCurrentUser(): Boolean = isUserValid()

    companion object {
        @Volatile
        @JvmField
        var instance: ChatManager? = null

        @JvmField
        val lock = Any()

        // Double-checked read of the instance; if initialize was never called, the !! throws,
        // after a log line unless the build is a test build.
        @JvmStatic
        fun getInstance(): ChatManager {
            if (instance == null) {
                synchronized(lock) {
                    if (instance == null && !AppContextHolder.testBuild) {
                        LogFacade.info("imsdk-message", "ChatManager#instance, ChatManager instance is not created!")
                    }
                    return instance!!
                }
            }
            return instance!!
        }

        // Creates the instance once around the application context; later calls keep the first
        // instance.
        @JvmStatic
        fun initialize(context: Context) {
            if (instance == null) {
                synchronized(lock) {
                    if (instance == null) {
                        instance =
                            ChatManager(context.applicationContext)
                    }
                }
            }
        }
    }
}
