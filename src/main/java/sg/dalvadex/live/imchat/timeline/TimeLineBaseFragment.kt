/*
 * Shows one chat session's messages in a RecyclerView and reacts to the messaging SDK's callbacks
 * through the ChatMessageListener2 interface. onCreateView binds the views first. setupChat then
 * builds the adapter and layout manager on that list, creates the MsgListPresenterImp presenter
 * and enters the chat. Most callbacks do no list work themselves: they post a task built with this
 * fragment to ThreadUtils2, and the task applies the change later. Pull-to-refresh and load-more
 * requests go through refreshListener, which asks MessageSdk or ChatManager for the next page.
 * Subclasses cannot override most callbacks, because they are final, and get onMessagesChanged as
 * their hook.
 */
package sg.dalvadex.live.imchat.timeline

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yy.iheima.CompatBaseFragment
import sg.ixvalin.live.image.YYNormalImageView
import sg.ixvalin.sdk.message.datatype.ImFileMessage
import sg.ixvalin.sdk.message.datatype.ImMessage
import sg.cymeza.voicechat.AppendMessagesTask
import sg.cymeza.voicechat.AppUtils3
import sg.cymeza.voicechat.AvatarRefreshRunnable
import sg.cymeza.voicechat.BgNoticeAdapter
import sg.cymeza.voicechat.ChatActionController
import sg.cymeza.voicechat.ChatManager
import sg.cymeza.voicechat.ChatMessageListener2
import sg.cymeza.voicechat.EmptyStateTask
import sg.cymeza.voicechat.GifMessageDelegate
import sg.cymeza.voicechat.GroupChatMsgBinder
import sg.cymeza.voicechat.ImContextHelper
import sg.cymeza.voicechat.ImHandlerUtils
import sg.cymeza.voicechat.ImTipItemAdapter
import sg.cymeza.voicechat.ImgTextMessageBinder
import sg.cymeza.voicechat.LbsMatchCardAdapter
import sg.cymeza.voicechat.LoadFinishedTask
import sg.cymeza.voicechat.LoadMessagesTask
import sg.cymeza.voicechat.LoadingStateTask
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MatchChatMsgBinder
import sg.cymeza.voicechat.MessageSdk
import sg.cymeza.voicechat.NewGiftMsgBinder
import sg.cymeza.voicechat.PictureMessageAdapter
import sg.cymeza.voicechat.RefreshMessagesTask
import sg.cymeza.voicechat.RefreshStateUpdater
import sg.cymeza.voicechat.RefreshStopTask
import sg.cymeza.voicechat.ReportTipMessageBinder
import sg.cymeza.voicechat.ChatListRunnable
import sg.cymeza.voicechat.ScrollToMessageTask
import sg.cymeza.voicechat.StateUtils
import sg.cymeza.voicechat.ThreadUtils2
import sg.cymeza.voicechat.TimelineAdapter
import sg.cymeza.voicechat.TimelineInsertTask
import sg.cymeza.voicechat.TimelineItemDecoration
import sg.cymeza.voicechat.TimelineRefreshRunnable2
import sg.cymeza.voicechat.TopMessagesTask
import sg.cymeza.voicechat.UrlHighlightBinder
import sg.cymeza.voicechat.VideoMsgBinder
import sg.cymeza.voicechat.VoiceMessageBinder
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.common.refresh.MaterialRefreshLayout
import sg.cymeza.voicechat.common.refresh.SimpleRefreshListener
import sg.cymeza.voicechat.imchat.R
import sg.dalvadex.live.home.tabroom.multi.view.TouchRecyclerView
import sg.dalvadex.live.imchat.chat.presenter.MsgListPresenterImp

abstract class TimeLineBaseFragment : CompatBaseFragment<ChatActionController>(),
    ChatMessageListener2 {
    @JvmField
    val logTag = "TimeLineBaseFragment"

    /**
     * Set to true as soon as an append callback arrives, before the posted AppendMessagesTask has
     * touched the list.
     */
    var messagesAppended = false
    @JvmField
    var focusMessage: ImMessage? = null
    /**
     * Anchor passed to MessageSdk.loadMessages when the user loads more at the bottom.
     */
    var loadMoreAnchor: ImMessage? = null
    /**
     * Anchor used instead of loadMoreAnchor when refreshing from inside a search result.
     */
    var searchAnchor: ImMessage? = null
    /**
     * Once true, it stays true only while appends arrive with a current session id of 0 (see
     * onMessagesAppended).
     */
    var needsInitialScroll = false

    @JvmField
    var layoutManager: LinearLayoutManager? = null
    @JvmField
    var adapter: TimelineAdapter? = null
    var liveTipView: View? = null
    var liveTipImage: YYNormalImageView? = null
    @JvmField
    var newMessageStub: ViewStub? = null

    /**
     * Chat kind passed to setupChat; it decides the item decoration and is forwarded to the
     * presenter's enterChat.
     */
    @JvmField
    var chatType: Byte = 0
    @JvmField
    var refreshLayout: MaterialRefreshLayout? = null
    @JvmField
    var recyclerView: TouchRecyclerView? = null
    @JvmField
    var receiveNewMessageView: View? = null
    var gestureDetector: GestureDetector? = null
    /** The view clicked when a touch goes down on the message list (before the gesture detector sees it). */
    var touchDownView: View? = null

    var paused = false

    fun scrollToFileMessage(fileMessage: ImFileMessage) {
        val index = adapter?.messages?.indexOf(fileMessage) ?: 0
        val holder = recyclerView?.findViewHolderForAdapterPosition(index)
    }
    /**
     * Hook called on every append, right after the append task is posted and not after it runs.
     */
    open fun onMessagesChanged() {}

    /** Redraws every message row, e.g. after messages gained extra data. */
    fun refreshView() {
        adapter?.notifyDataSetChanged()
    }


    /**
     * Needs onCreateView to have run first, because recyclerView and refreshLayout are only read
     * here. If the fragment has no activity, only chatType is stored and nothing else is set up.
     */
    fun setupChat(type: Byte, messsage: ImMessage?) {
        val activity: FragmentActivity? = getActivity() as FragmentActivity?
        chatType = type
        if (activity == null) {
            return
        }
        adapter = TimelineAdapter()
        adapter?.allowUnknownTypes = true
        adapter?.setHasStableIds(true)

        // Each number is a message view type mapped to the binder that draws it. Types without a
        // binder are still accepted because allowUnknownTypes is true.
        adapter?.registerViewType(
            1,
            UrlHighlightBinder()
        )
        adapter?.registerViewType(2, PictureMessageAdapter())
        adapter?.registerViewType(18, ImgTextMessageBinder())
        adapter?.registerViewType(4, VideoMsgBinder())
        adapter?.registerViewType(5, BgNoticeAdapter())
        adapter?.registerViewType(-1, ImTipItemAdapter())
        adapter?.registerViewType(3, VoiceMessageBinder())
        adapter?.registerViewType(48, NewGiftMsgBinder())
        adapter?.registerViewType(108, LbsMatchCardAdapter())
        adapter?.registerViewType(73, ReportTipMessageBinder())
        adapter?.registerViewType(84, GifMessageDelegate())

        adapter?.registerViewType(104, GroupChatMsgBinder())
        adapter?.registerViewType(113, MatchChatMsgBinder())

        recyclerView?.setAdapter(adapter)
        layoutManager = LinearLayoutManager(context)
        recyclerView?.setLayoutManager(layoutManager)
        if (StateUtils.isFour(chatType.toInt())) {
            recyclerView?.addItemDecoration(TimelineItemDecoration())
        }
        // With no item animator, inserts and updates redraw in place without change animations.
        recyclerView?.setItemAnimator(null)
        refreshLayout?.setSimpleRefreshListener(refreshListener)
        mainHandler = Handler(Looper.getMainLooper())
        // The presenter gets the lifecycle and this fragment as its listener, so SDK callbacks
        // come back into the overrides below.
        val messageManager = MsgListPresenterImp(lifecycle, activity, this)
        presenter = messageManager

        messageManager.enterChat(
            chatType, messsage
        )

        presenter?.checkEmptyMessages()
        if (messsage == null) {
            focusMessage = null
            receiveNewMessageView?.visibility = View.GONE
        }
        // The flag tells the updater whether the chat was opened on a specific message.
        ThreadUtils2.post(RefreshStateUpdater(this, messsage != null))
        focusMessage = messsage
    }

    final override fun onEmpty() {
        ThreadUtils2.post(EmptyStateTask(this))
    }

    final override fun onHistoryLoading() {
        ThreadUtils2.post(LoadingStateTask(this, 1))
    }

    fun scrollToLast() {
        // Aligns the last row's start with the list's start. For example, with 12 items it scrolls
        // to position 11 with offset 0.
        layoutManager?.scrollToPositionWithOffset(
            messageCount() - 1, 0,
        )
    }

    fun messageCount(): Int {
        return adapter?.getItemCount() ?: 0
    }

    override fun onMessageStatusChanged(
        seq: Long,
        message: ImMessage?,
        mask: Int,
        changed: List<ImMessage>?
    ) {
        // Updates that arrive before setupChat has built the adapter and layout manager are
        // dropped, as are null or empty change lists.
        if (adapter == null || layoutManager == null || changed == null) {
            return
        }


        if (changed.isEmpty()) {
            return
        }

        ThreadUtils2.post(
            TimelineInsertTask(
                this,
                changed,
                mask,
            )
        )
    }

    fun scrollToPosition(position: Int) {
        if (recyclerView == null) {
            return
        }
        if (recyclerView?.layoutManager == null) {
            return
        }
        var position = position
        // Int.MAX_VALUE stands for the last row. For example, with 8 items it becomes position 7.
        if (position == Int.MAX_VALUE) {
            position = messageCount() - 1
        }
        recyclerView?.layoutManager?.scrollToPosition(position)
    }


    override fun onTopMessagesAdded(msglist: List<ImMessage>) {
        ThreadUtils2.post(TopMessagesTask(this, msglist, 1))
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Only finds views here. The adapter and listeners are attached later, in setupChat.
        val view = inflater.inflate(R.layout.te, container, false)
        refreshLayout = view.findViewById<View>(R.id.refresh_layout) as MaterialRefreshLayout?
        recyclerView = view.findViewById<View>(R.id.rv_list) as TouchRecyclerView?
        liveTipView = view.findViewById<View>(R.id.rl_live_tip) as View?
        liveTipImage = view.findViewById<View>(R.id.iv_live_tip) as YYNormalImageView?
        newMessageStub = view.findViewById<View>(R.id.vs_receive_new_message_btn) as ViewStub?
        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    final override fun onPause() {
        super.onPause()
        paused = true
    }

    final override fun onStart() {
        super.onStart()
        // Posted with a 50 ms delay, so the avatar refresh runs after onStart has returned.
        ThreadUtils2.postDelayed(
            AvatarRefreshRunnable(this),
            50,
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Leaves the current SDK session when the view goes away, so a new setupChat must enter a
        // chat again.
        MessageSdk.leaveSession(0, MessageSdk.currentSession().sessionId, true)
    }

    final override fun onDisconnected() {
        ThreadUtils2.post(TimelineRefreshRunnable2(this))
    }

    final override fun onConnected() {
        val context =
            getContext()
                ?: return
        val vib = context.getSystemService("vibrator") as Vibrator
        vib.vibrate(200)
    }

    override fun onMessageInserted(seq: Long, message: ImMessage?, changed: List<ImMessage>?) {
        ThreadUtils2.post(
            ScrollToMessageTask(
                this,
                changed,
                message,
            )
        )
    }

    final override fun onRetryStarted() {
        ThreadUtils2.post(
            ChatListRunnable(
                this,
                1,
            )
        )
    }

    /**
     * Resets the focus state the same way setupChat does when it gets no message, and reports that
     * no message is focused.
     */
    final override fun onRetryFailed() {
        focusMessage = null
        receiveNewMessageView?.visibility = View.GONE
        ThreadUtils2.post(RefreshStateUpdater(this, false))
    }


    /**
     * Both handlers stop early if the activity is gone or finishing, or if the session is already
     * loading, so repeated pulls do not start a second request.
     */
    val refreshListener: SimpleRefreshListener = object : SimpleRefreshListener() {
        override fun onLoadMore() {
            val activity: FragmentActivity? = getActivity()
            if (activity == null || activity.isFinishing) {
                return
            }
            if (MessageSdk.isLoading(MessageSdk.currentSession().sessionId)) {
                return
            }
            // The spinner is cleared only when the presenter exists and reports no next page. A
            // null presenter lets the load go ahead.
            if (presenter?.hasNext() == false) {
                refreshLayout?.setLoadingMore(false)
                return
            }
            MessageSdk.loadMessages(MessageSdk.currentSession().sessionId, loadMoreAnchor, 1)
            adapter?.scheduleNotifyChanged()
        }

        override fun onRefresh() {
            val activity: FragmentActivity? = getActivity()
            if (activity == null || activity.isFinishing) {
                return
            }
            if (MessageSdk.isLoading(MessageSdk.currentSession().sessionId)) {
                return
            }

            if (presenter?.hasPrePageMessages() == false) {
                refreshLayout?.setRefreshing(false)
                return
            }

            // Search results page from searchAnchor through MessageSdk and skip the ChatManager
            // path below.
            if (presenter?.isInSearchResult() == true) {
                LogFacade.debug(
                    "im_search",
                    "from im search query chat"
                )
                MessageSdk.loadMessages(
                    MessageSdk.currentSession().sessionId,
                    searchAnchor, 0
                )
                return
            }

            val sessionId = MessageSdk.currentSession().sessionId
            // Before loading, checks the main process and that the SDK is initialized. If the SDK
            // is not ready, the spinner is stopped instead of waiting for a callback.
            ImHandlerUtils.checkMainProcess()
            if (!MessageSdk.isInitialized()) {
                YYLog.error("imsdk-message", "MessageSDK#loadPrePageMessages error, sdk not initialized.")
                refreshLayout?.setRefreshing((false))
                return
            }
            val messageManager = ChatManager.getInstance()
            ImContextHelper.reset()
            // Requests the previous page of 20 messages for the current session through
            // ChatManager. runOrPost decides whether it runs now or later.
            ImHandlerUtils.runOrPost(
                LoadMessagesTask(
                    messageManager,
                    sessionId,
                    20,
                    false,
                )
            )
            // Schedules an adapter change notice right after the request, not when the page
            // arrives.
            adapter?.scheduleNotifyChanged()
        }
    }

    final override fun onLoadFinished() {
        ThreadUtils2.post(LoadFinishedTask(this))
    }

    override fun onMessagesAppended(messages: List<ImMessage?>) {
        ThreadUtils2.post(AppendMessagesTask(this, messages))
        messagesAppended = true
        onMessagesChanged()
        if (needsInitialScroll) {
            needsInitialScroll = MessageSdk.currentSession().sessionId == 0L
        }
    }

    final override fun onMessageEdited(edit: ImMessage?) {
        var edit: ImMessage? = edit
        // If the adapter is missing, the position falls back to 0. A video row found at that
        // position has its loading view hidden and its play icon shown before the message data is
        // replaced.
        val index: Int = adapter?.messages?.indexOf(edit) ?: 0
        val holder: RecyclerView.ViewHolder? =
            recyclerView?.findViewHolderForAdapterPosition(index)
        if (holder is VideoMsgBinder.VideoMsgHolder) {
            AppUtils3.setVisibility(View.GONE, holder.loadingView)
            AppUtils3.setVisibility(View.VISIBLE, holder.playIcon)
        }
        adapter?.updateMessage(edit)
    }

    final override fun onMessagesRefreshed(messages: List<ImMessage?>?) {
        ThreadUtils2.post(RefreshMessagesTask(this, messages))
    }

    final override fun onScrollToBottom() {
        ThreadUtils2.post(
            RefreshStopTask(
                this
            )
        )
    }

    final override fun dispatchPendingResult() {
        super.dispatchPendingResult()
    }
}
