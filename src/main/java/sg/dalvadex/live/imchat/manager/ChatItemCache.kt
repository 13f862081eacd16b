package sg.dalvadex.live.imchat.manager

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import sg.ixvalin.sdk.message.datatype.ImChatItem
import sg.cymeza.voicechat.ChatChangeObserver
import sg.cymeza.voicechat.ChatItemCacheLoader
import sg.cymeza.voicechat.ChatRecordData
import sg.cymeza.voicechat.DescendingMessageComparator
import sg.cymeza.voicechat.DispatcherHolder
import sg.cymeza.voicechat.EmptyContextProvider
import sg.cymeza.voicechat.EventChannel
import sg.cymeza.voicechat.FilterBase
import sg.cymeza.voicechat.HighlightState
import sg.cymeza.voicechat.LiveDataUtils
import sg.cymeza.voicechat.MessageListSorter
import sg.cymeza.voicechat.MessageSdk
import sg.cymeza.voicechat.UnreadMessagesManager
import sg.cymeza.voicechat.UserInfoHelper.SafeUserInfo
import sg.cymeza.voicechat.ThreadUtils2
import sg.cymeza.voicechat.TreeNode
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.createEventFlow

/**
 * Process-wide cache of the chat list, split into normal, strangers and official groups and
 * rebuilt on every change reported by MessageSdk.
 */
object ChatItemCache {
    private const val TAG = "ChatItemCache"
    val scope: CoroutineScope = EmptyContextProvider
    @JvmField
    val cacheState: MutableStateFlow<RecordSnapshot> = MutableStateFlow(RecordSnapshot.EMPTY)
    var loadingState: LoadingState = LoadingState.NOT_LOADED
    private val observer: ChatChangeObserver = object : ChatChangeObserver() {
        override fun refresh() {
            YYLog.info(TAG, "onChange")
            this@ChatItemCache.refresh(false)
        }
    }
    // Observable view of the current cached record
    val cacheFlow: LiveData<RecordSnapshot> = cacheState.asLiveData(DispatcherHolder.getScope())
    var loadToken: Int = 0
    val pendingFlag: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>()

    // True once a load finished after a change that asked the lists to reload
    val cachedItems: LiveData<Boolean?>
        get() = pendingFlag
    var pendingChange: Boolean = false
    val emitSignal: EventChannel<Unit> = createEventFlow()
    val recordOrder: Comparator<ImChatItem> = DescendingMessageComparator()

    init {
        MessageSdk.registerObserver(observer)
    }

    fun refresh(flag: Boolean) {
        var oldState: LoadingState
        var currentToken: Int
        synchronized(this) {
            // A true request always replaces pendingChange; a false one does not while a load is
            // running, so a pending true survives later refresh(false) calls.
            if (flag || loadingState != LoadingState.LOADING) {
                pendingChange = flag
            }
            oldState = loadingState
            when (loadingState) {
                LoadingState.NOT_LOADED -> loadingState = LoadingState.LOADING_FIRST
                LoadingState.LOADED,
                LoadingState.LOADING -> loadingState = LoadingState.LOADING

                // While the first load runs, further requests are absorbed: the token is not
                // bumped, so the first result still publishes.
                LoadingState.LOADING_FIRST -> {
                    YYLog.info(TAG, "[first] skip for first")
                    return
                }
            }
            // Every accepted request gets a new token, and only the job holding the latest token
            // publishes its snapshot. Older jobs finish but drop their results.
            currentToken = ++loadToken
        }

        if (oldState == LoadingState.NOT_LOADED) {
            YYLog.info(TAG, "[first] refresh notifyItemChanged:$pendingChange")
            scope.async(
                DispatcherHolder.getBackgroundDispatcher()
            ) {
                val record: RecordSnapshot = computeCacheRecord(this@ChatItemCache)
                synchronized(this@ChatItemCache) {
                    val emit: Boolean
                    if (currentToken == loadToken) {
                        emit = true
                        cacheState.value = record
                        UnreadMessagesManager.update(record)
                        FilterBase.run { emitSignal.tryEmitUnit(Unit) }
                        loadingState = LoadingState.LOADED
                        if (pendingChange) {
                            LiveDataUtils.emitValue<Boolean?>(pendingFlag, true)
                        }
                    } else {
                        emit = false
                    }
                    YYLog.info(TAG, if (emit) "[first] cache.tryEmit()" else "[first] token changed")
                }
            }
        } else {
            YYLog.info(TAG, "refresh notifyItemChanged:" + pendingChange)
            // Always holds, because LOADING_FIRST returned inside the lock above.
            check(oldState != LoadingState.LOADING_FIRST) { "Trying to refresh when old state is LOADING_FIRST" }

            scope.launch(
                DispatcherHolder.getBackgroundDispatcher()
            ) {
                // Requests arriving during a load wait 100 ms. A burst of changes then mostly ends
                // with only the newest token publishing.
                delay(if (oldState == LoadingState.LOADING) 100L else 0L)

                val record: RecordSnapshot = computeCacheRecord(this@ChatItemCache)
                // Stops before publishing if this job was cancelled while computing.
                ensureActive()
                val emit: Boolean
                synchronized(this@ChatItemCache) {
                    if (currentToken == loadToken) {
                        emit = true
                        cacheState.value = record
                        UnreadMessagesManager.update(record)
                        FilterBase.run { emitSignal.tryEmitUnit(Unit) }
                        loadingState = LoadingState.LOADED
                        if (pendingChange) {
                            LiveDataUtils.emitValue<Boolean?>(pendingFlag, true)
                        }
                    } else {
                        emit = false
                    }
                }

                YYLog.info(
                    TAG,
                    if (emit) "emitted record" else "cancelled emit, token changed"
                )
            }
        }
    }

    fun reset() {
        YYLog.info(TAG, "reset")
        synchronized(this) {
            // Bumping the token makes any in-flight load discard its result instead of overwriting
            // the empty snapshot.
            loadToken++
            loadingState = LoadingState.NOT_LOADED
            cacheState.value = RecordSnapshot.EMPTY
        }
    }

    suspend fun computeCacheRecord(viewModel: ChatItemCache): RecordSnapshot {
        YYLog.info(TAG, "computeCacheRecord")
        val allChats: List<ImChatItem> = suspendCancellableCoroutine { continuation ->
            ThreadUtils2.runOrPost(
                ChatItemCacheLoader(continuation)
            )
        }

        val normal: ArrayList<ImChatItem> = ArrayList<ImChatItem>()
        val strangers: ArrayList<ImChatItem> = ArrayList<ImChatItem>()
        val official: ArrayList<ImChatItem> = ArrayList<ImChatItem>()

        var unreadTextCount = 0
        // Own uid as an unsigned value, 0 when unknown
        val myUid: Long = SafeUserInfo.getUidOrZero().toLong() and 0xffffffffL
        HighlightState.current()


        var officialAssistant: TreeNode? = null
        var officialStrangerTree: TreeNode? = null

        for (item: ImChatItem in allChats) {
            val relation: Int = item.getChatKind()

            // Only these two item classes are expected. Anything else fails the whole computation.
            if (item !is ChatRecordData && item !is TreeNode) {
                throw IllegalStateException("Unexpected item class " + item.javaClass + " " + item)
            }

            // The user's own chat is never listed. The check is skipped while the uid is unknown
            // (0).
            if (myUid != 0L && item.chatId == myUid) {
                continue
            }

            if (item is TreeNode) {
                // Copied so the unread adjustment below does not change the loaded item. TreeNodes
                // other than ids 1 and 3 are dropped.
                if (item.chatId == 1L) {
                    officialAssistant = TreeNode(1)
                    officialAssistant.copyFrom(item)
                }
                if (item.chatId == 3L) {
                    officialStrangerTree = item
                }
                continue
            }

            // Relations other than 0, 1 and 3 are left out. Only relation 1 adds to the unread
            // text count.
            if (relation == 0) {
                normal.add(item)
            } else if (relation == 3) {
                official.add(item)
            } else if (relation == 1) {
                normal.add(item)
                unreadTextCount += item.unreadCount
            }
        }

        YYLog.info(TAG,
            "computeCacheRecord grouped size normal=" + normal.size + " strangers=" + strangers.size + " official=" + official.size
        )

        if (officialAssistant != null) {
            // Unread counts already shown on relation-1 chats are removed from the assistant's
            // total, with a floor of zero: 10 - 3 gives 7, and 5 - 7 gives 0.
            var unread = officialAssistant.unreadCount - unreadTextCount
            if (unread < 0) {
                unread = 0
            }
            officialAssistant.unreadCount = unread
            normal.add(officialAssistant)
        }
        if (officialStrangerTree != null) {
            normal.add(officialStrangerTree)
        }

        val comparator: Comparator<ImChatItem> = viewModel.recordOrder

        // A comparator breaking its contract throws IllegalArgumentException. The list then keeps
        // its current order instead of failing the load.
        try {
            strangers.sortWith(comparator)
        } catch (e: IllegalArgumentException) {
            YYLog.errorWithThrowable(TAG, "sort failed", e)
        }


        val notification = RecordSnapshot(
            MessageListSorter.sortItems(normal),
            strangers,
            MessageListSorter.sortItems(official)
        )

        return notification
    }

    enum class LoadingState {
        NOT_LOADED,
        LOADING_FIRST,
        LOADED,
        LOADING
    }

    class RecordSnapshot(normal: List<ImChatItem?>, strangers: List<ImChatItem?>, official: List<ImChatItem?>) {
        @JvmField
        val normal: List<ImChatItem?>
        @JvmField
        val strangers: List<ImChatItem?>
        @JvmField
        val official: List<ImChatItem?>

        init {
            this.normal = normal
            this.strangers = strangers
            this.official = official
        }

        companion object {
            val EMPTY: RecordSnapshot = RecordSnapshot(emptyList(), emptyList(), emptyList())
        }
    }
}
