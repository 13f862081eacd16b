package sg.cymeza.voicechat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import sg.ixvalin.sdk.message.datatype.ImChatItem
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.imchat.manager.ChatItemCache

/**
 * The chat list's data: turns the process-wide ChatItemCache into list rows, a page at a time,
 * and republishes them on every cache update.
 */
class ChatHistoryViewModel(val fromRoom: Boolean) : ViewModel() {

    class Factory(private val fromRoom: Boolean) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = ChatHistoryViewModel(fromRoom) as T
    }

    /** Set by the fragment; gives the list's visible range as a (first, last) Pair. */
    var removeStickyData: Function0<*>? = null

    /** (rows, canLoadMore); starts as INITIAL_SESSIONS, which the views skip. */
    val chatItems = MutableLiveData<Pair<List<TimeSource>, Boolean>>(INITIAL_SESSIONS)

    /** One of STATE_LOADING, STATE_LOADED, STATE_FAILED. */
    val listState = MutableLiveData<Int>(STATE_LOADING)

    /** True while a load-more page is being built. */
    val moreItems = MutableLiveData<Boolean>()

    private var pageLimit = PAGE_SIZE

    init {
        viewModelScope.launch {
            ChatItemCache.cacheState.collect { snapshot ->
                if (isCacheLoaded()) {
                    publish(snapshot)
                }
            }
        }
    }

    fun coroutineScope(): CoroutineScope = viewModelScope

    fun loadChats(from: String) {
        YYLog.info(TAG, "loadChats from=$from fromRoom=$fromRoom")
        if (isCacheLoaded()) {
            publish(ChatItemCache.cacheState.value)
        } else {
            ChatItemCache.refresh(false)
        }
    }

    fun reload(from: String) {
        YYLog.info(TAG, "reload from=$from")
        reload()
    }

    fun reload() {
        if (isCacheLoaded()) {
            publish(ChatItemCache.cacheState.value)
        }
    }

    /** Rebuilds the cache; the page keeps at least the rows the user can see. */
    fun refresh() {
        val range = removeStickyData?.invoke() as? Pair<*, *>
        val last = range?.second as? Int ?: 0
        pageLimit = maxOf(pageLimit, last + 1, PAGE_SIZE)
        ChatItemCache.refresh(false)
    }

    fun loadMore() {
        moreItems.value = true
        pageLimit += PAGE_SIZE
        reload("loadMore")
        moreItems.value = false
    }

    private fun isCacheLoaded(): Boolean = ChatItemCache.loadingState == ChatItemCache.LoadingState.LOADED ||
            ChatItemCache.loadingState == ChatItemCache.LoadingState.LOADING

    private fun publish(snapshot: ChatItemCache.RecordSnapshot?) {
        try {
            val all = snapshot?.normal ?: emptyList()
            val rows = ArrayList<TimeSource>()
            for (item in all.take(pageLimit)) {
                val row = toRow(item, rows.size) ?: continue
                rows.add(row)
            }
            chatItems.value = Pair(rows, all.size > pageLimit)
            listState.value = STATE_LOADED
        } catch (e: RuntimeException) {
            YYLog.error(TAG, "publish failed: $e")
            listState.value = STATE_FAILED
        }
    }

    private fun toRow(item: ImChatItem?, index: Int): TimeSource? = when (item) {
        is TreeNode -> when (item.chatId) {
            // Nothing binds or opens the entrance of chat id 1 (ChatRecordBindAction has no kind 1, the
            // click listener takes chats and the official entry only): it gets no row.
            1L -> null
            3L -> ChatItemWrapper(item, 0)
            else -> null
        }
        is ChatRecordData -> if (StateUtils.isTwoOrFour(item.chatType.toInt())) {
            GroupChatItem(item, true, index)
        } else {
            fetchUserInfo(item.chatId.toInt())
            ChatItemExtras(item, null, false, false, true, index)
        }
        else -> null
    }

    /** A peer the rows have no profile of yet is fetched, and the rows are rebuilt when it comes. */
    private fun fetchUserInfo(uid: Int) {
        if (UserInfoManager.getInstance().getCachedUserInfo(uid, UserFieldFilter.PROFILE, null) != null) {
            return
        }
        UserInfoManager.getInstance().loadUserInfo(uid, UserFieldFilter.PROFILE, null, object : UserInfoCallback7 {
            override fun onResult(userInfoStruct: UserInfoStruct?) {
                if (userInfoStruct != null) {
                    viewModelScope.launch { reload() }
                }
            }

            override fun onError(code: Int) {
                YYLog.error(TAG, "fetchUserInfo uid=$uid failed: $code")
            }
        })
    }

    companion object {
        private const val TAG = "ChatHistoryViewModel"
        const val PAGE_SIZE = 20
        const val STATE_LOADING = 0
        const val STATE_LOADED = 1
        const val STATE_FAILED = 2

        @JvmField
        val INITIAL_SESSIONS: Pair<List<TimeSource>, Boolean> = Pair(emptyList(), false)
    }
}
