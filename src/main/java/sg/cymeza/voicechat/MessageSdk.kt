package sg.cymeza.voicechat

import android.content.ContentValues
import android.content.Context
import java.lang.ref.WeakReference
import com.facebook.common.internal.Supplier
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import sg.ixvalin.sdk.message.datatype.ImBatchMessage
import sg.ixvalin.sdk.message.datatype.ImBatchSession
import sg.ixvalin.sdk.message.datatype.ImChatItem
import sg.ixvalin.sdk.message.datatype.ImMessage

/**
 * Static entry to the IM layer: each member hands its work to ChatManager, its ChatCache and
 * ListenerManager, posting changes to the IM thread as ChatManager's own tasks do.
 */
object MessageSdk {

    /** The open chat as the screens see it: its id serves as peer uid and session id. */
    class Session(@JvmField val item: ImChatItem) {
        @JvmField val uid: Long = item.chatId
        @JvmField val sessionId: Long = item.chatId
        @JvmField val userId: Byte = item.chatType

        fun getLastMessage(): ImMessage? = item.lastMessage
    }

    /** The signed-in IM account. */
    class Account(@JvmField val uid: Long)

    // Snapshot of the open chat and the account, refreshed by getInstance().
    @JvmField var currentChatId: Long = 0L
    @JvmField var profileId: Long = 0L
    @JvmField var serverTime: Long = 0L
    @JvmField var clientType: Byte = 0
    @JvmField var appId: Byte = 0
    @JvmField var sessionType: Byte = 0
    @JvmField var selfUid: Long = 0L
    @JvmField var session: Session? = null

    /** Fresco's drawee controller builders, as the rest of the app gets them. */
    @JvmField
    val controllerBuilderSupplier: Supplier<PipelineDraweeControllerBuilder> = SessionHolder.manager

    private var config: Any? = null

    /** Set by [init]: the IM SDK start-up (ImSdkInitializer) has run in this process. */
    @Volatile
    private var initialized = false

    private fun manager(): ChatManager? = ChatManager.instance

    @JvmStatic
    fun getInstance(): MessageSdk {
        val chat = currentChat()
        currentChatId = chat.chatId
        profileId = chat.chatId
        serverTime = chat.chatId
        clientType = chat.chatType
        appId = chat.chatType
        sessionType = chat.chatType
        selfUid = (getUid().toLong() and 0xFFFFFFFFL)
        session = Session(chat)
        return this
    }

    // ---- state ----

    /**
     * Whether the SDK was started ([init]), not merely whether ChatManager exists: the IM provider
     * creates ChatManager when the process starts, before the start-up initializes the SDK once.
     */
    @JvmStatic
    fun isInitialized(): Boolean = initialized

    @get:JvmName("initializedValue")
    val isInitialized: Boolean
        get() = isInitialized()

    @JvmStatic
    fun isReady(): Boolean = manager()?.isUserValid() == true

    @JvmStatic
    fun init(config: Any?) {
        this.config = config
        ChatManager.initialize(getAppContextOrThrow())
        initialized = true
    }

    @JvmStatic
    fun initialize(config: Any?) = init(config)

    @JvmStatic
    fun ensureInitialized() {
        if (!isInitialized()) {
            ChatManager.initialize(getAppContextOrThrow())
        }
    }

    @JvmStatic
    fun setConfig(config: Any?) {
        this.config = config
    }

    private fun getAppContextOrThrow(): Context = AppContextHolder.getContext()

    @JvmStatic
    fun getContext(): Context = ChatManager.getInstance().applicationContext

    @get:JvmName("contextValue")
    val context: Context?
        get() = manager()?.applicationContext

    @JvmStatic
    fun getAppContext(): Context = getContext()

    @JvmStatic
    fun getUid(): Int = manager()?.getCurrentUid() ?: 0

    @get:JvmName("uidValue")
    val uid: Int
        get() = getUid()

    @JvmStatic
    fun getCurrentUid(): Int = getUid()

    @JvmStatic
    fun currentUid(): Int = getUid()

    @JvmStatic
    fun getMyUid(): Int = getUid()

    @JvmStatic
    fun getSelfInfo(): Account = Account(getUid().toLong() and 0xFFFFFFFFL)

    @JvmStatic
    fun getAccount(): Account = getSelfInfo()

    // ---- chats ----

    @JvmStatic
    fun getChatItem(chatId: Long): ImChatItem? = manager()?.chatCache?.getChatItem(chatId)

    /** The open chat, or the empty item when none is open. */
    @JvmStatic
    fun currentChat(): ImChatItem {
        val chatId = manager()?.chatCache?.lruChat?.constantChatId ?: 0L
        if (chatId == 0L) {
            return ImChatItem.INSTANCE
        }
        return getChatItem(chatId) ?: ImChatItem().apply { this.chatId = chatId }
    }

    @JvmStatic
    fun getCurrentChat(): ImChatItem = currentChat()

    @JvmStatic
    fun getCurrentItem(): ImChatItem? = currentChat().takeIf { it.chatId != 0L }

    @JvmStatic
    fun getCurrentChatItem(): ImChatItem? = getCurrentItem()

    @JvmStatic
    fun getSession(): Session = Session(currentChat())

    @JvmStatic
    fun currentSession(): Session = getSession()

    @JvmStatic
    fun getCurrentUserInfo(): Session = getSession()

    @JvmStatic
    fun isSystemChat(chatId: Long): Boolean = ChatIdUtils.isOfficialAccount(chatId)

    @JvmStatic
    fun leaveSession(chatType: Int, chatId: Long, clearCache: Boolean) {
        val manager = manager() ?: return
        if (manager.chatCache.lruChat.constantChatId == chatId) {
            manager.setConstantChat(0L, clearCache, chatType.toByte(), null)
        }
    }

    @JvmStatic
    fun updateChatExtra(chatId: Long, extraKey: String, extraValue: String?): Boolean {
        val manager = manager() ?: return false
        ImHandlerUtils.post2(ChatExtraDataUpdateTask(manager, extraValue ?: "", chatId, extraKey))
        return true
    }

    @JvmStatic
    fun updateExtraValue(chatId: Long, extraKey: String, extraValue: String?): Boolean =
        updateChatExtra(chatId, extraKey, extraValue)

    @JvmStatic
    fun saveExtraData(chatId: Long, extraKey: String, extraValue: String?): Boolean =
        updateChatExtra(chatId, extraKey, extraValue)

    @JvmStatic
    fun updateChatItems(updates: HashMap<Long, ContentValues>?): Boolean {
        val manager = manager() ?: return false
        if (updates.isNullOrEmpty()) {
            return false
        }
        ImHandlerUtils.post2(BulkChatExtraUpdater(manager, updates))
        return true
    }

    // ---- messages ----

    @JvmStatic
    fun send(message: ImMessage?) {
        val manager = manager()
        if (manager == null) {
            YYLog.error("imsdk-message", "MessageSDK#sendMessage error, sdk not initialized.")
            return
        }
        ImHandlerUtils.runOrPost(SendMessageTask(manager, message))
    }

    /** The clear-unread dialog's action codes; what the first commit sent them to is lost, so they are logged. */
    @JvmStatic
    fun send(actionCode: String) {
        YYLog.info("imsdk-message", "clear-unread action $actionCode")
    }

    @JvmStatic
    fun sendMessage(message: ImMessage?) = send(message)

    @JvmStatic
    fun dispatchMessage(message: ImMessage?) = send(message)

    @JvmStatic
    fun resend(message: ImMessage?) {
        message?.status = 1
        send(message)
    }

    @JvmStatic
    fun retryFailedMessages(messages: List<ImMessage>) {
        messages.forEach { resend(it) }
    }

    /** The long-press menu's action on a message: it is removed from the chat. */
    @JvmStatic
    fun handleLongClick(message: ImMessage?) {
        val manager = manager() ?: return
        if (message != null) {
            ImHandlerUtils.post2(DeleteMessagesTask(manager, listOf(message)))
        }
    }

    @JvmStatic
    fun handleMessage(message: ImMessage?) = handleLongClick(message)

    @JvmStatic
    fun updateMessage(message: ImMessage?) {
        manager()?.updateMessage(message)
    }

    @JvmStatic
    fun updateMessageStatus(status: Byte, chatId: Long, msgId: Long) {
        val manager = manager() ?: return
        ImHandlerUtils.post2(MessageStatusUpdater(status, msgId, chatId, manager))
    }

    @JvmStatic
    fun updateExtraData(chatId: Long, msgId: Long, extraKey: String, extraValue: String?) {
        val manager = manager() ?: return
        ImHandlerUtils.post2(MessageExtraDataUpdater(manager, extraValue ?: "", msgId, extraKey, chatId))
    }

    @JvmStatic
    fun createImMessage(chatId: Long, chatType: Byte, msgType: Byte, content: String): ImMessage? {
        if (chatId == 0L) {
            return null
        }
        return ImMessage(msgType).apply {
            this.chatId = chatId
            this.chatType = chatType
            this.content = content
            this.uid = getUid()
        }
    }

    @JvmStatic
    fun createBatchMessage(msgType: Byte, content: String, sessions: List<ImBatchSession>): ImBatchMessage =
        ImBatchMessage().apply {
            this.msgType = msgType
            this.content = content
            this.uid = getUid()
            this.sessions = ArrayList(sessions)
        }

    @JvmStatic
    fun sendBatch(message: ImBatchMessage?, callback: SendMessagesListener): Boolean {
        val manager = manager() ?: return false
        if (message?.sessions.isNullOrEmpty()) {
            return false
        }
        ImHandlerUtils.runOrPost(SendBatchMessageTask(manager, message, callback))
        return true
    }

    /** The cached messages of a chat, oldest first; empty when the chat has none cached. */
    @JvmStatic
    fun getMessages(chatId: Long): List<ImMessage> =
        manager()?.chatCache?.messagesByChat?.get(chatId)?.let { ArrayList(it) } ?: emptyList()

    @JvmStatic
    fun getMessageList(chatId: Long): List<ImMessage> = getMessages(chatId)

    @JvmStatic
    fun hasCachedMessages(chatId: Long): Boolean =
        manager()?.chatCache?.messagesByChat?.get(chatId)?.isNotEmpty() == true

    /** True while a page of the open chat is being read from the database. */
    @JvmStatic
    fun isLoading(chatId: Long): Boolean {
        val manager = manager() ?: return false
        return manager.chatCache.lruChat.constantChatId == chatId && manager.constantChatState.enabled
    }

    /**
     * Reads a page of 20 messages of a chat from the database. Direction 1 pages back from the
     * oldest cached message and reports only that page; 0 reloads around an anchor and reports the
     * chat's whole cached list.
     */
    @JvmStatic
    fun loadMessages(chatId: Long, anchor: Any?, direction: Int) {
        val manager = manager()
        if (manager == null) {
            YYLog.error("imsdk-message", "MessageSDK#loadPrePageMessages error, sdk not initialized.")
            return
        }
        ImHandlerUtils.runOrPost(LoadMessagesTask(manager, chatId, 20.toByte(), direction != 1))
    }

    /** Reads the messages with the given ids from the database; the callback gets them keyed by id under key. */
    @JvmStatic
    fun fetchMessages(key: String, msgIds: List<Long>, callback: DataCallback3?) {
        val manager = manager()
        if (manager == null) {
            YYLog.error("imsdk-message", "MessageSDK#queryMsgListById error, sdk not initialized.")
            return
        }
        ImHandlerUtils.runOrPost(QueryMsgListTask(manager, callback, msgIds.map { it.toString() }, key))
    }

    /** Runs the task waiting on the pending messages, if one is queued. */
    @JvmStatic
    fun flushPending() {
        val manager = manager() ?: return
        val task = manager.pendingTask ?: return
        manager.pendingTask = null
        ImHandlerUtils.runOrPost(task)
    }

    // ---- listeners ----

    @JvmStatic
    fun registerObserver(listener: ChatMessageListener?) {
        if (listener == null) {
            YYLog.error("imsdk-message", "MessageSDK#addListener error, listener is null.")
            return
        }
        val manager = ListenerManager.INSTANCE
        ThreadUtils2.post {
            if (manager.messageListeners.none { it.get() === listener }) {
                manager.messageListeners.add(WeakReference(listener))
            }
        }
    }

    @JvmStatic
    fun unregisterObserver(listener: ChatMessageListener?) {
        if (listener == null) {
            YYLog.error("imsdk-message", "MessageSDK#removeListener error, listener is null.")
            return
        }
        val manager = ListenerManager.INSTANCE
        ThreadUtils2.post {
            manager.messageListeners.removeAll { it.get() == null || it.get() === listener }
        }
    }

    @JvmStatic
    fun register(listener: ChatMessageListener?) = registerObserver(listener)

    @JvmStatic
    fun unregister(listener: ChatMessageListener?) = unregisterObserver(listener)

    @JvmStatic
    fun addMessageObserver(listener: ChatMessageListener?) = registerObserver(listener)

    @JvmStatic
    fun removeMessageObserver(listener: ChatMessageListener?) = unregisterObserver(listener)

    @JvmStatic
    fun addMessageListener(listener: ChatMessageListener?) = registerObserver(listener)

    @JvmStatic
    fun removeMessageListener(listener: ChatMessageListener?) = unregisterObserver(listener)

    @JvmStatic
    fun removeListener(listener: ChatMessageListener?) = unregisterObserver(listener)

    @JvmStatic
    fun addActionListener(listener: BaseCallback?) {
        if (listener == null) {
            YYLog.error("imsdk-message", "MessageSDK#addListener error, listener is null.")
            return
        }
        val manager = ListenerManager.INSTANCE
        ThreadUtils2.post {
            if (manager.sessionListeners.none { it.get() === listener }) {
                manager.sessionListeners.add(WeakReference(listener))
            }
        }
    }
}
