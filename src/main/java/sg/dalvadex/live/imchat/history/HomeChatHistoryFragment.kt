/*
 * Implements the home tab's chat history list on top of LazyLoaderFragment. Inside deferCreateView
 * it looks up the views, builds the adapter, RecyclerView and refresh layout, then creates both
 * view models and attaches every observer to viewLifecycleOwner. Pull-to-refresh and load-more go
 * through refreshListener to the view model. onShowVisible launches a ChatListReloadJob on each
 * show. A scroll listener records the visible range once scrolling settles, and a ThemeListTracker
 * reports item exposures: onStop resets it and onShowVisible switches it back on.
 */
package sg.dalvadex.live.imchat.history

import android.app.Activity
import android.os.Bundle
import android.os.SystemClock
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yy.iheima.tab.LazyLoaderFragment
import sg.ixvalin.sdk.message.datatype.ChatMessage
import sg.cymeza.voicechat.ActivityChatItemHandler
import sg.cymeza.voicechat.AdapterRefreshTask
import sg.cymeza.voicechat.AppLog
import sg.cymeza.voicechat.ChatActivityViewModel
import sg.cymeza.voicechat.ChatEventBus
import sg.cymeza.voicechat.ChatEventHub
import sg.cymeza.voicechat.ChatHistoryAdapter
import sg.cymeza.voicechat.ChatHistoryView
import sg.cymeza.voicechat.ChatHistoryViewModel
import sg.cymeza.voicechat.ChatHost
import sg.cymeza.voicechat.ChatItemActionHelper
import sg.cymeza.voicechat.ChatListDecoration
import sg.cymeza.voicechat.ChatListReloadJob
import sg.cymeza.voicechat.ChatLog
import sg.cymeza.voicechat.ChatNotifications
import sg.cymeza.voicechat.ChatSettings
import sg.cymeza.voicechat.ChatStartHelper
import sg.cymeza.voicechat.CoroutineLauncher
import sg.cymeza.voicechat.GotoTopRefreshObserver
import sg.cymeza.voicechat.HomeCacheHandler
import sg.cymeza.voicechat.HomeCacheObserver
import sg.cymeza.voicechat.HomeChatItemCallback
import sg.cymeza.voicechat.HomeChatItemsHandler
import sg.cymeza.voicechat.HomeChatItemsObserver
import sg.cymeza.voicechat.HomeChatRefreshHandler
import sg.cymeza.voicechat.HomeChatRefreshObserver
import sg.cymeza.voicechat.HomeListStateHandler
import sg.cymeza.voicechat.HomeListStateObserver
import sg.cymeza.voicechat.HomeMoreItemsHandler
import sg.cymeza.voicechat.HomeMoreItemsObserver
import sg.cymeza.voicechat.HomeReloadHandler
import sg.cymeza.voicechat.HomeReloadObserver
import sg.cymeza.voicechat.HomeSessionHandler
import sg.cymeza.voicechat.HomeSessionObserver
import sg.cymeza.voicechat.HomeStickyDataRemover
import sg.cymeza.voicechat.MainThread
import sg.cymeza.voicechat.PageTracker
import sg.cymeza.voicechat.RefreshChecker
import sg.cymeza.voicechat.ResUtils
import sg.cymeza.voicechat.RetryClickListener
import sg.cymeza.voicechat.StartupTrace
import sg.cymeza.voicechat.ThemeListTracker
import sg.cymeza.voicechat.TraceStep
import sg.cymeza.voicechat.UserSession
import sg.cymeza.voicechat.common.materialprogressbar.MaterialProgressBar
import sg.cymeza.voicechat.common.refresh.MaterialRefreshLayout
import sg.cymeza.voicechat.common.refresh.SimpleRefreshListener
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.imchat.manager.ChatItemCache
import android.view.View

/**
 * Builds its own views in deferCreateView instead of relying on a base fragment, and loads data
 * from the LazyLoaderFragment visibility callbacks.
 */
class HomeChatHistoryFragment : LazyLoaderFragment(), ChatHistoryView {
    companion object {
        @JvmField
        val DEFAULT_PAGE_SIZE = 0
    }

    @JvmField
    var viewModel: ChatHistoryViewModel? = null
    var activityViewModel: ChatActivityViewModel? = null

    @JvmField
    var refreshLayout: MaterialRefreshLayout? = null
    @JvmField
    var chatRecyclerView: RecyclerView? = null
    var progressBar: MaterialProgressBar? = null
    var emptyTextView: TextView? = null
    var retryLayout: LinearLayout? = null
    var retryTextView: TextView? = null
    /**
     * Set in deferCreateView; before that, the refresh check and scroll listener see null.
     */
    var adapter: ChatHistoryAdapter? = null
    @JvmField
    var firstVisiblePosition = 0
    @JvmField
    var lastVisiblePosition = 0
    /**
     * Read from the arguments in deferCreateView before the view model factory receives it.
     */
    var fromRoom = false
    var scrollTracker: ThemeListTracker? = null
    var viewCreatedTime: Long = 0
    var lastNetworkState = ChatSettings.isChatSwitchOn
    /**
     * -1 means no load has started yet; the first onStartVisible replaces it with elapsedRealtime
     * and later calls leave it alone.
     */
    var firstLoadStartTime: Long = -1L
    /**
     * The same tag goes to both ChatItemActionHelper and ThemeListTracker, so actions and exposures
     * share one source.
     */
    val sourceTag: String = "1"

    override fun dispatchPendingResult() {
        super.dispatchPendingResult()
        ChatNotifications.clear()
        val isChatHost = activity is ChatHost
        // Remember the first time the chat history was shown
        if (ChatSettings.firstChatOpenTime == 0L) {
            val currentTimeMillis = System.currentTimeMillis()
            ChatSettings.firstChatOpenTime = currentTimeMillis
        }
    }

    /**
     * Load-more forwards to the view model. A refresh is forwarded only when RefreshChecker allows
     * it for the current adapter.
     */
    val refreshListener: SimpleRefreshListener = object : SimpleRefreshListener() {
        override fun onLoadMore() {
            viewModel?.loadMore()
        }

        override fun onRefresh() {
            if (!RefreshChecker.canRefresh(adapter)) {
                // When refused, the spinner is stopped here; otherwise it would keep showing with
                // no load running.
                refreshLayout?.setRefreshing(false)
                return
            }
            viewModel?.refresh()
        }
    }

    val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Reads the previous state before overwriting it; 0 is RecyclerView.SCROLL_STATE_IDLE.
            val lastScrollState: Int = adapter?.scrollState ?: 0
            val listSize: Int = adapter?.items?.size ?: 0
            val currentAdapter: ChatHistoryAdapter? = adapter
            if (currentAdapter != null) {
                currentAdapter.scrollState = newState
            }
            // Example: going from settling (2) to idle (0) with 20 items records the range; going
            // from idle to dragging (0 to 1), or settling on an empty list, does not.
            if (lastScrollState != 0 && currentAdapter != null && currentAdapter.scrollState == 0 && listSize > 0) {
                // A null layout manager ends the listener early without recording positions.
                val layoutManager: LinearLayoutManager =
                        recyclerView.layoutManager as LinearLayoutManager?
                        ?: return
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
            }
        }
    }

    override fun onUserListUpdated(users: Map<Int, UserInfoStruct>?) {
        if (users != null && !users.isEmpty()) {
            viewModel?.refresh()
        }
    }

    override fun onMessagesReceived(messages: List<ChatMessage>?, fromOnConnected: Boolean) {
    }

    /**
     * Left empty because all view setup happens in deferCreateView.
     */
    override fun setupViews() {
    }

    override fun deferCreateView(savedInstanceState: Bundle?) {
        super.deferCreateView(savedInstanceState)
        // findView searches the inflated content, so inflation has to come first.
        inflateContent(sg.cymeza.voicechat.imchat.R.layout.fragment_home_chat_history)
        val view: android.view.View? = contentView
        if (view != null) {
            view.setBackgroundColor(ResUtils.getColor(sg.cymeza.voicechat.R.color.chat_history_background))
        }
        refreshLayout =
                findView<android.view.View>(sg.cymeza.voicechat.imchat.R.id.chat_refresh_list_view) as MaterialRefreshLayout?
        chatRecyclerView = findView<android.view.View>(sg.cymeza.voicechat.imchat.R.id.chat_recyclerview) as RecyclerView?
        progressBar = findView<android.view.View>(sg.cymeza.voicechat.imchat.R.id.pb_chat_history) as MaterialProgressBar?
        emptyTextView = findView<android.view.View>(sg.cymeza.voicechat.imchat.R.id.chat_history_empty_tv) as TextView?
        retryLayout = findView<android.view.View>(sg.cymeza.voicechat.imchat.R.id.retry_layout) as LinearLayout?
        retryTextView = findView<android.view.View>(sg.cymeza.voicechat.imchat.R.id.retry_tv) as TextView?
        val arguments: Bundle? = getArguments()
        if (arguments != null) {
            // Must be read before the view model is created below, because the factory is built
            // from fromRoom.
            fromRoom = arguments.getBoolean("key_from_room", false)
            arguments.getBoolean("key_from_anchor", false)
        }
        // Unlike the base fragment, this always uses ActivityChatItemHandler and has no dialog
        // branch; without a ChatHost the adapter has no handler.
        val chatAdapter = ChatHistoryAdapter()
        chatAdapter.itemActionHelper =
                ChatItemActionHelper(chatAdapter, sourceTag, getActivity(), HomeChatItemCallback(this))
        val host = getActivity()
        if (host is ChatHost) {
            chatAdapter.itemHandler = ActivityChatItemHandler(chatAdapter, host)
        } else {
            ChatLog.error("HomeChatHistoryFragment#", "createAdapter activity==null")
        }
        adapter = chatAdapter
        if (chatRecyclerView != null) {
            chatRecyclerView?.layoutManager = LinearLayoutManager(context)
        }
        // Keeps up to 8 off-screen item views cached before they are recycled.
        chatRecyclerView?.setItemViewCacheSize(8)
        if (chatRecyclerView != null) {
            // A null animator turns off item change animations.
            chatRecyclerView?.itemAnimator = null
        }
        if (chatRecyclerView != null) {
            chatRecyclerView?.adapter = adapter
        }
        chatRecyclerView?.addOnScrollListener(scrollListener)
        if (chatRecyclerView != null) {
            chatRecyclerView?.addItemDecoration(ChatListDecoration(adapter))
        }
        //上拉加载
        refreshLayout?.setLoadMoreEnable(false)
        //下拉刷新
        refreshLayout?.setSimpleRefreshListener(refreshListener)
        // The list starts with the progress bar showing and the empty and retry views hidden.
        progressBar?.setVisibility(View.VISIBLE)
        emptyTextView?.setVisibility(View.GONE)
        retryLayout?.setVisibility(View.GONE)
        chatRecyclerView?.let {
            // A tracker exists only when the RecyclerView was found; it shares sourceTag with the
            // action helper.
            scrollTracker = ThemeListTracker(sourceTag)
            scrollTracker?.trackVisibleItems(it)
        }
        retryTextView?.setOnClickListener(RetryClickListener(this))
        // A Boolean event looked up in ChatEventHub by name and observed for the lifetime of this
        // view.
        ChatEventHub.instance.getOrCreateTyped(Boolean::class.java, "event_chat_message_goto_top_refresh")
                .observe(viewLifecycleOwner, GotoTopRefreshObserver(this))
        viewModel = ViewModelProvider(this, ChatHistoryViewModel.Factory(fromRoom))
                .get(ChatHistoryViewModel::class.java).apply {
                    // Inside apply, the bare receiver is the view model, so the label is needed to
                    // pass the fragment.
                    removeStickyData = HomeStickyDataRemover(this@HomeChatHistoryFragment)
                }
        viewModel?.chatItems?.observe(viewLifecycleOwner, HomeChatItemsObserver(HomeChatItemsHandler(this)))
        viewModel?.listState?.observe(viewLifecycleOwner, HomeListStateObserver(HomeListStateHandler(this)))
        viewModel?.moreItems?.observe(viewLifecycleOwner, HomeMoreItemsObserver(HomeMoreItemsHandler(this)))
        ChatItemCache.cachedItems.observe(viewLifecycleOwner, HomeCacheObserver(HomeCacheHandler(this)))
        val act = getActivity()
        if (act != null) {
            // Shared with other fragments in the same activity, so session and reload events come
            // from a common source.
            activityViewModel = ViewModelProvider(act).get(ChatActivityViewModel::class.java)
            // These observe with viewLifecycleOwner, like the list observers above.
            ChatEventBus.chatRefreshEvent.observe(
                    viewLifecycleOwner,
                    HomeChatRefreshObserver(HomeChatRefreshHandler(this))
            )
            activityViewModel?.sessionUpdates?.observe(viewLifecycleOwner, HomeSessionObserver(HomeSessionHandler(this)))
            activityViewModel?.reloadEvent?.observe(viewLifecycleOwner, HomeReloadObserver(HomeReloadHandler(this)))
        }
        viewCreatedTime = System.currentTimeMillis()
        ChatLog.info("HomeChatHistoryFragment#", "STEP-0")
        StartupTrace.record(TraceStep(1))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved child fragments are not restored
        if (savedInstanceState != null) {
            // The key is removed before super.onCreate because that call is where saved fragments
            // would be restored.
            savedInstanceState.remove("android:support:fragments")
        }
        super.onCreate(savedInstanceState)
    }

    override fun onStop() {
        super.onStop()
        scrollTracker?.let {
            // Clearing lets items be reported again the next time the page is shown; tracking
            // stays off until onShowVisible sets hasMore.
            it.items.clear()
            it.hasMore = false
        }
    }

    override fun onShowVisible() {
        // Turns exposure tracking back on after onStop switched it off.
        scrollTracker?.hasMore = true
        PageTracker.getInstance()
        PageTracker.mark("i01")
        if (lastNetworkState != ChatSettings.isChatSwitchOn) {
            AppLog.debug("bgzwl", "notify")
            lastNetworkState = ChatSettings.isChatSwitchOn
        }
        viewModel?.run {
            // Each show launches a reload job on the view model's own coroutine scope.
            CoroutineLauncher.launch(coroutineScope(), null, null, ChatListReloadJob(this, null), 3)
        }
    }

    override fun onStartVisible() {
        // Only the first visible start records the time.
        if (firstLoadStartTime < 0) {
            firstLoadStartTime = SystemClock.elapsedRealtime()
            ChatLog.info("HomeChatHistoryFragment#", "first load start=$firstLoadStartTime")
        }
        if (UserSession.isReady()) {
            ChatStartHelper.onStart()
        }
    }

    fun postAdapterTask() {
        // A refresh task is posted only while an activity is attached and not finishing, and only
        // when an adapter exists.
        if (getActivity() != null) {
            val activity: Activity? = getActivity()
            if (activity != null && !activity.isFinishing()) {
                val currentAdapter: ChatHistoryAdapter? = adapter
                currentAdapter?.let {
                    MainThread.post(
                            AdapterRefreshTask(it, 0)
                    )
                }
            }
        }
    }

}
