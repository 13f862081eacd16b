/*
 * Shows the chat history list by wiring base-fragment hooks to a fragment-scoped
 * ChatHistoryViewModel and an activity-scoped ChatActivityViewModel. onCreate must run first: it
 * assigns the lateinit viewModel and registers event, session and reload observers tied to the
 * fragment's own lifecycle. onViewCreated then attaches the list observers to viewLifecycleOwner,
 * and the retry, load-more and refresh hooks forward straight to the view model. Tab visibility is
 * reported from onResume or onPause when userVisibleHint is set, and from setUserVisibleHint only
 * while resumed, so each change goes through one path.
 */
package sg.dalvadex.live.imchat.history

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import sg.ixvalin.sdk.message.datatype.ChatMessage
import sg.cymeza.voicechat.ActivityChatItemHandler
import sg.cymeza.voicechat.AppLog
import sg.cymeza.voicechat.ChatActivityViewModel
import sg.cymeza.voicechat.ChatCacheObserver
import sg.cymeza.voicechat.ChatEventBus
import sg.cymeza.voicechat.ChatHistoryAdapter
import sg.cymeza.voicechat.ChatHistoryViewModel
import sg.cymeza.voicechat.ChatHost
import sg.cymeza.voicechat.ChatItemsObserver
import sg.cymeza.voicechat.ChatLog
import sg.cymeza.voicechat.ChatNotifications
import sg.cymeza.voicechat.ChatRefreshObserver
import sg.cymeza.voicechat.ChatSettings
import sg.cymeza.voicechat.ChatStartHelper
import sg.cymeza.voicechat.ListStateObserver
import sg.cymeza.voicechat.MoreItemsObserver
import sg.cymeza.voicechat.PageTracker
import sg.cymeza.voicechat.ReloadEventObserver
import sg.cymeza.voicechat.SessionUpdateObserver
import sg.cymeza.voicechat.StartupTrace
import sg.cymeza.voicechat.StickyDataRemover
import sg.cymeza.voicechat.TraceStep
import sg.cymeza.voicechat.UserSession
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.imchat.indialog.DialogChatItemHandler
import sg.dalvadex.live.imchat.manager.ChatItemCache

open class ChatHistoryFragment : ChatBaseHistoryFragment() {

    /**
     * Assigned in onCreate; any hook that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ChatHistoryViewModel
    /**
     * Stays null if no activity is attached when onCreate runs, and then the session and reload
     * observers are never registered.
     */
    var activityViewModel: ChatActivityViewModel? = null
    /**
     * Snapshot of the chat switch; onResume compares it with the current value and updates it, so
     * a change is logged only on the first resume after it happens.
     */
    var lastNetworkState = ChatSettings.isChatSwitchOn
    var viewCreatedTime: Long = 0

    final override fun dispatchPendingResult() {
        super.dispatchPendingResult()
        // Pending chat notifications are cleared each time a pending result is dispatched here.
        ChatNotifications.clear()
        val isChatHost = activity is ChatHost
        // Remember the first time the chat history was shown
        if (ChatSettings.firstChatOpenTime == 0L) {
            val currentTimeMillis = System.currentTimeMillis()
            ChatSettings.firstChatOpenTime = currentTimeMillis
        }
    }

    /**
     * Picks the item handler by fromRoom: DialogChatItemHandler inside a room,
     * ActivityChatItemHandler otherwise. Both need the host activity to be a ChatHost. If it is
     * not, the adapter is returned without a handler and an error is logged.
     */
    final override fun createAdapter(): ChatHistoryAdapter {
        val adapter = super.createAdapter()
        val act = activity
        if (act is ChatHost) {
            adapter.itemHandler = if (fromRoom) {
                val arguments = arguments
                if (arguments != null && arguments.containsKey("key_chat_dialog_height")) {
                    arguments.getInt("key_chat_dialog_height", 0)
                }
                DialogChatItemHandler(act, adapter)
            } else {
                ActivityChatItemHandler(adapter, act)
            }
        } else {
            ChatLog.error("ChatHistoryFragment", "createAdapter activity==null")
        }
        return adapter
    }

    final override fun retryLoad() {
        viewModel.loadChats("loadData")
    }

    final override fun loadMoreData() {
        viewModel.loadMore()
    }

    final override fun onUserListUpdated(users: Map<Int, UserInfoStruct>?) {
        // A null or empty map does nothing; any non-empty map triggers a full refresh.
        if (users != null && users.size > 0) {
            viewModel.refresh()
        }
    }

    final override fun onMessagesReceived(messages: List<ChatMessage>?, fromOnConnected: Boolean) {
    }

    final override fun setupViews() {
        super.setupViews()
        // Observing the shared cache with viewLifecycleOwner drops the observer when the view is
        // destroyed, so a recreated view does not add a second one.
        ChatItemCache.cachedItems.observe(viewLifecycleOwner, ChatCacheObserver(this))
    }

    final override fun refresh() {
        viewModel.refresh()
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider returns the instance already stored for this fragment, so the fromRoom
        // factory only takes effect the first time.
        val model = ViewModelProvider(this, ChatHistoryViewModel.Factory(fromRoom))
                .get(ChatHistoryViewModel::class.java)
        viewModel = model
        model.removeStickyData = StickyDataRemover(this)
        val act = activity
        if (act != null) {
            val activityModel = ViewModelProvider(act).get(ChatActivityViewModel::class.java)
            activityViewModel = activityModel
            // These observers use the fragment itself as owner, so they stay active from onCreate
            // to onDestroy and are not re-added when the view is rebuilt.
            ChatEventBus.chatRefreshEvent.observe(this, ChatRefreshObserver(this))
            activityModel.sessionUpdates.observe(this, SessionUpdateObserver(this))
            activityModel.reloadEvent.observe(this, ReloadEventObserver(this))
        }
    }

    final override fun onPause() {
        super.onPause()
        // Reports the tab as hidden only if it was the visible tab.
        if (userVisibleHint) {
            onTabVisibleChanged(false)
        }
    }

    final override fun onResume() {
        super.onResume()
        PageTracker.getInstance()
        PageTracker.mark("i01")
        // Example: the switch was false when the field was set and is true now, so this logs once
        // and stores true; the next resume skips the log.
        if (lastNetworkState != ChatSettings.isChatSwitchOn) {
            AppLog.debug("bgzwl", "notify")
            lastNetworkState = ChatSettings.isChatSwitchOn
        }
        if (userVisibleHint) {
            onTabVisibleChanged(true)
        }
        // Chats reload on every resume, tagged with the "onResume" reason.
        viewModel.loadChats("onResume")
    }

    final override fun onStart() {
        super.onStart()
        // The start helper and tab-start log run only once the user session is ready.
        if (UserSession.isReady()) {
            ChatStartHelper.onStart()
            onChatTabStarted()
        }
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These list observers are bound to the view lifecycle, so they detach on destroyView and
        // are attached again with the new view.
        viewModel.chatItems.observe(viewLifecycleOwner, ChatItemsObserver(this))
        viewModel.listState.observe(viewLifecycleOwner, ListStateObserver(this))
        viewModel.moreItems.observe(viewLifecycleOwner, MoreItemsObserver(this))
        viewCreatedTime = System.currentTimeMillis()
        ChatLog.info("ChatHistoryFragment", "STEP-0")
        StartupTrace.record(TraceStep(1))
    }

    final override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // While not resumed, the change is left for onResume or onPause to report.
        if (isResumed) {
            onTabVisibleChanged(isVisibleToUser)
        }
    }

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0

        @JvmStatic
        fun onChatTabStarted() {
            AppLog.info("ChatHistoryFragment", "onChatTabStarted()")
        }

        @JvmStatic
        fun onTabVisibleChanged(visible: Boolean) {
            AppLog.info("ChatHistoryFragment", "onTabVisibleChanged() visible:$visible")
        }
    }
}
