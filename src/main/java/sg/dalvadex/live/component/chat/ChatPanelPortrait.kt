package sg.dalvadex.live.component.chat

import android.os.SystemClock
import android.util.Pair
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.write
import kotlin.math.abs
import sg.cymeza.voicechat.BlackListManager
import sg.cymeza.voicechat.BoolLogger
import sg.cymeza.voicechat.GiftMsgClickHandler
import sg.dalvadex.live.component.usercard.model.UserCardStruct
import sg.dalvadex.live.component.usercard.UserCardDialog
import sg.dalvadex.live.room.impeach.IllegitmacyChatMsg
import sg.cymeza.voicechat.ChatPanelTouchListener2
import sg.cymeza.voicechat.ChatListUpdateTask
import sg.cymeza.voicechat.ChatScrollListener
import sg.cymeza.voicechat.ChatSendHandler
import sg.cymeza.voicechat.ChatPresenter
import sg.cymeza.voicechat.ClickDispatcher
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.ComponentHost
import sg.cymeza.voicechat.ControllerRegistry
import sg.cymeza.voicechat.EnterRoomTask
import sg.cymeza.voicechat.FirebaseReporter
import sg.cymeza.voicechat.IntPairLogger
import sg.cymeza.voicechat.LayoutInfoItemAnimator
import sg.cymeza.voicechat.LazyFlagHolder
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LiveChatBuffer
import sg.cymeza.voicechat.LiveMagsAdapter
import sg.cymeza.voicechat.LiveVideoMsg
import sg.cymeza.voicechat.LogHelper
import sg.cymeza.voicechat.MatchNotifyViewHolder
import sg.cymeza.voicechat.MessageUidRemover
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.ProcessInfoListener
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.RoomController
import sg.cymeza.voicechat.RoomDataManager
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.ScrimConfig
import sg.cymeza.voicechat.StringConcatHelper
import sg.cymeza.voicechat.ThreadUtils2
import sg.cymeza.voicechat.ChatSettingsHolder
import sg.cymeza.voicechat.ComponentScopes
import sg.cymeza.voicechat.KeyboardListener
import sg.cymeza.voicechat.MentionUtils
import kotlinx.coroutines.launch
import sg.cymeza.voicechat.ViewLayoutTask
import sg.cymeza.voicechat.createChatViewModel
import sg.cymeza.voicechat.ViewStyle
import sg.cymeza.voicechat.ViewUtils2
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType
import sg.cymeza.voicechat.sdk.network.detect.WallDetect
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.component.chat.viemwodel.ChatViewModel
import sg.dalvadex.live.component.common.ui.LiveRoomUIComponent
import sg.dalvadex.live.pkd.ShapeLinearLayout
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.controllers.SessionModelManager
import sg.dalvadex.live.widget.ChatRecycleView
import sg.dalvadex.live.widget.LinearLayoutManagerWrapper

class ChatPanelPortrait(componentHelp: ComponentHelp<*>?) : BaseChatPanel(componentHelp), ProcessInfoListener {
    var recyclerView: ChatRecycleView? = null
    var cacheList: LinkedList<LiveVideoMsg>? = null
    var chatAdapter: LiveMagsAdapter? = null
    var listContainer: ShapeLinearLayout? = null
    var unreadText: TextView? = null
    var msgQueue: WallDetect.LimitedSizeQueue<LiveVideoMsg>? = null
    var lastTouchTime: Long = 0L
    var touching: Boolean = false
    var layoutManager: LinearLayoutManagerWrapper? = null
    internal var chatRefresher: LiveChatBuffer? = null
    var pullDownActive: Boolean = false
    var pullUpActive: Boolean = false
    /** True until the panel has handled its first entry into a room (or a resume from the float window). */
    @JvmField
    var mFirstEnterRoom: Boolean = true
    var pullUpStartY: Float = 0.0f
    var pullDownStartY: Float = 0.0f
    var pullDownBaseHeight: Float = 0.0f
    var dragStartY: Float = 0.0f
    var scrollListener: GiftMsgClickHandler? = null
    private var chatScrollListener: ChatScrollListener? = null
    var sendChatBuffer: SendChatBufferManager? = null
    var panelVisible: Boolean = true
    var lastDragRecord: Pair<Long, Int> = Pair(System.currentTimeMillis(), 1)
    var lastPullUpY: Float = 0.0f
    val dragHolders = HashSet<MatchNotifyViewHolder>()
    private var chatPanelHeight = 0
    var paddingStart = -1
    var paddingEnd = -1
    val extraPadding = ScreenUtils.dpToPx(8f)
    val unreadCount = AtomicInteger(0)
    var pendingVisible = false
    /** The panel's bottom margin from its first layout, restored on every reset. */
    private var defaultBottomMargin = 0

    override fun getMessageList(): CopyOnWriteArrayList<LiveVideoMsg?>? {
        return chatAdapter!!.messages
    }

    /**
     * Restores every stretched notify view to 15 dp and forgets it, or sets the pull-up back to 0.
     * Then it refreshes the layout.
     */
    fun resetBoundDrag(pullDown: Boolean) {
        LogHelper.debug(TAG, "resetBoundDrag")
        if (pullDown) {
            pullDownActive = false
            for (holder in dragHolders) {
                val layoutParams = holder.notifyView.layoutParams
                layoutParams.height = ScreenUtils.dpToPx(15f)
                holder.notifyView.layoutParams = layoutParams
            }
            dragHolders.clear()
            chatAdapter!!.notifyItemChanged(0)
        } else {
            pullUpActive = false
            recyclerView!!.layoutManager?.offsetChildrenVertical(0)
            chatAdapter!!.notifyItemChanged(chatAdapter!!.itemCount)
        }
        postLayoutUpdate()
        dragStartY = 0f
        lastPullUpY = 0f
    }

    fun showChatPanel(show: Boolean) {
        if (!LiveRoomUIComponent.sFlagHolder.value) {
            return
        }
        panelVisible = show
        LogHelper.verbose(
            TAG,
            "showChatPanel " + show + ",class=" + this
        )
        if (panelVisible) {
            val cache: LinkedList<LiveVideoMsg>? = cacheList
            if (cache != null && !cache.isEmpty()) {
                LogHelper.verbose(TAG, "show with cache size =" + cache.size)
                // The cache is copied before it is cleared because it must be empty before
                // onItemsChanged runs. With panelVisible now true, that call displays the messages
                // rather than re-caching them.
                val liveVideoMsgs = ArrayList(cache)
                cache.clear()
                onItemsChanged(liveVideoMsgs)
            }
        }
    }

    /**
     * 公屏显隐的地方
     */
    fun setChatPanelVisible(visible: Boolean) {
        // If the panel view does not exist yet, the request waits in pendingVisible. Only a
        // pending true is replayed later, so a pending false leaves the view as inflated.
        val msg: String
        LogHelper.info(TAG, "switchChatPanelVisible: show=$visible")
        val chatListView = chatListView
        if (chatListView != null) {
            ViewUtils2.setViewVisible(chatListView, visible)
            msg = "panel visible " + chatListView.visibility
        } else {
            pendingVisible = visible
            msg = "panel is null"
        }
        LogHelper.info(TAG, msg)
    }

    /**
     * Posting to the view queues the update to run later on the view's thread. Nothing happens
     * without both the adapter and the view.
     */
    fun postLayoutUpdate() {
        val adapter: LiveMagsAdapter? = chatAdapter
        if (adapter != null) {
            val view: ChatRecycleView? = recyclerView
            if (view != null) {
                view.post(
                    ChatListUpdateTask(
                        this,
                        adapter,
                        view,
                        layoutManager,
                        listContainer
                    )
                )
            }
        }
    }

    override fun resetChatPanelPosition() {
        LogHelper.info(TAG, "resetChatPanelPosition: ")
        super.resetChatPanelPosition()
        val chatListView = chatListView
        if (chatListView != null) {
            val recyclerView = chatListView.state.recyclerView
            // A stored height is applied to both the panel and its list only when positive. Zero
            // means it has not been set.
            if (chatPanelHeight > 0) {
                val layoutParams =
                    chatListView.layoutParams as ViewGroup.MarginLayoutParams
                val layoutParams1 = recyclerView.layoutParams as FrameLayout.LayoutParams
                layoutParams.height = chatPanelHeight
                layoutParams1.height = chatPanelHeight
                chatListView.layoutParams = layoutParams
                recyclerView.layoutParams = layoutParams1
            }
        }
        // restore the default bottom margin of the panel
        YYLog.info("BaseChatPanel", "layoutChatView reset true requireBottomMargin=-1 isKeyBoardHidden=true")
        val panelView = this.chatListView
        if (panelView != null) {
            // defaultBottomMargin is captured from the first layout seen while it is 0. If that
            // margin really is 0, it is re-read on every reset.
            val layoutParams = panelView.layoutParams as ViewGroup.MarginLayoutParams
            if (defaultBottomMargin == 0) {
                defaultBottomMargin = layoutParams.bottomMargin
            }
            layoutParams.bottomMargin = defaultBottomMargin
            panelView.post(ViewLayoutTask(0, layoutParams, panelView))
        }
    }

    override fun onRoomModeChanged() {
        LogHelper.info(TAG, "initChatViewByRoomMode")
        LogHelper.info(TAG, "initChatPanelView")
        val chatListView = chatListView
        // Views are taken from chatListView once, on the first call where it exists. A visibility
        // requested before that is replayed here.
        if ((recyclerView == null || listContainer == null || unreadText == null) && chatListView != null) {
            recyclerView = chatListView.state.recyclerView
            listContainer = chatListView.state.unreadContainer
            unreadText = chatListView.state.unreadText
            if (pendingVisible) {
                ViewUtils2.setViewVisible(chatListView, true)
                pendingVisible = false
            }
        }
        LogHelper.debug(TAG, "initChatMsgsList")
        val recyclerView = recyclerView
        val listContainer = listContainer
        if (recyclerView != null && listContainer != null && unreadText != null) {
            lastTouchTime = 0L
            // Re-init resets the queue, touch time, unread count and adapter contents. The adapter
            // is cleared under its own monitor.
            msgQueue = WallDetect.LimitedSizeQueue(30)
            val adapter = chatAdapter!!
            synchronized(adapter) {
                adapter.messages.clear()
                adapter.notifyDataSetChanged()
            }
            if (scrollListener == null) {
                scrollListener = object : GiftMsgClickHandler {
                    override fun onNicknameClicked(message: LiveVideoMsg?, uid: Int) = showUserCard(uid)

                    override fun onMessageLongClicked(message: LiveVideoMsg): Boolean {
                        // The line's menu waits for its choice in the panel's scope (LongClickHandler).
                        ComponentScopes.getLifecycleScope(this@ChatPanelPortrait).launch {
                            LongClickHandler(message, presenter as ChatPresenter).handle()
                        }
                        return true
                    }
                }
            }
            val scrollListener = scrollListener
            if (scrollListener != null) {
                chatAdapter!!.listener = scrollListener
            }
            val layoutManager = LinearLayoutManagerWrapper()
            this.layoutManager = layoutManager
            layoutManager.setStackFromEnd(RoomDataManager.instance().roomMode != 60)
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = chatAdapter
            recyclerView.setItemAnimator(LayoutInfoItemAnimator())
            touching = false
            listContainer.visibility = View.INVISIBLE
            unreadCount.set(0)
            listContainer.setOnClickListener(ClickDispatcher(this, 0))
            chatScrollListener?.let { recyclerView.removeOnScrollListener(it) }
            val chatScroll = ChatScrollListener(this)
            chatScrollListener = chatScroll
            recyclerView.addOnScrollListener(chatScroll)
            recyclerView.setOnTouchListener(ChatPanelTouchListener2(this))
            val chatBuffer = SessionModelManager.findModel(LiveChatBuffer::class.java) as LiveChatBuffer?
            val manager: SendChatBufferManager? =
                (view as ComponentHost).component.findComponent(SendChatBufferManager::class.java)
            sendChatBuffer = manager
            // The contains check keeps repeated init calls from registering this panel twice.
            if (manager != null && !manager.listeners.contains(this)) {
                manager.listeners.add(this)
            }
            if (chatBuffer != null && manager != null) {
                val tag = chatBuffer.tag
                YYLog.info(tag, "restore sendChatBuf:$manager")
                chatBuffer.setSendChatBuffer(manager)
                // Under the buffer's write lock, history from a previous panel is filtered against
                // the blacklist, then moved into chatMsgBuffer and cleared. restoredHistory is set
                // only when there was history to restore.
                chatBuffer.rwLock.write {
                    val historyList = chatBuffer.historyList
                    if (!historyList.isEmpty()) {
                        chatBuffer.restoredHistory = true
                        val iterator = historyList.iterator()
                        while (iterator.hasNext()) {
                            val msg = iterator.next()
                            if (BlackListManager.isBlack(msg.uid)) {
                                iterator.remove()
                            }
                        }
                    }
                    val chatMsgBuffer = chatBuffer.chatMsgBuffer
                    LogHelper.info(tag, "before add chatMsgBuffer.size = " + chatMsgBuffer.size)
                    chatMsgBuffer.addAll(historyList)
                    LogHelper.info(tag, "after add chatMsgBuffer.size = " + chatMsgBuffer.size)
                    historyList.clear()
                }
                // The listener is removed after the refresh because this panel now receives the
                // buffer's output. It is the counterpart of onDestroy adding it while the room is
                // valid.
                chatBuffer.scheduleRefresh(0L, "restore")
                val listener = chatBuffer.listener
                LogHelper.debug(tag, "restore onSessionEnded = $listener")
                ControllerRegistry.chatController.listeners.remove(listener)
            }
            chatRefresher = chatBuffer
        }
        val roomId = RoomHelper.sessionState().roomId()
        // Runs even when the views are not ready yet.
        AppExecutors.instance().execute(TaskType.BACKGROUND, EnterRoomTask(this, roomId))
    }

    override val isRecording: Boolean
        get() = (view as ComponentHost).isAlive()

    /**
     * Removal covers both the displayed rows and messages still waiting in the buffer. remover is
     * dereferenced only when an adapter exists.
     */
    override fun onMessageUidRemover(remover: MessageUidRemover?) {
        if (remover == null) return
        val liveVideoMagsAdapter = chatAdapter
        if (liveVideoMagsAdapter != null) {
            remover.removeMessagesByUid(liveVideoMagsAdapter)
        }
        val chatRefresher = chatRefresher
        chatRefresher?.processChatBuffer(remover)
    }

    fun setChatPanelHeight(chatPanelHeight: Int) {
        this.chatPanelHeight = chatPanelHeight
    }

    /** A loaded batch goes through the same buffer as single messages. */
    override fun onMessagesLoaded(messages: ArrayList<*>?) {
        messages?.forEach { (it as? LiveVideoMsg)?.let(::onLiveVideoMessage) }
    }

    override fun onLiveVideoMessage(liveVideoMsg: LiveVideoMsg?) {
        val chatBuffer = chatRefresher
        if (chatBuffer != null) {
            LogHelper.info(TAG, "addLiveVideoMsg = $liveVideoMsg")
            chatBuffer.addChat(liveVideoMsg)
        }
    }

    /** Adds a message made on the client (a notice, not the user's own text) to the chat list. */
    fun appendMessage(msg: LiveVideoMsg?) = onLiveVideoMessage(msg)

    fun addLocalMsg(msg: LiveVideoMsg?) {
        // Resetting the touch time makes the user's own message scroll the list to the bottom,
        // unless a finger is down.
        lastTouchTime = 0L
        msg!!.isLocalMsg = true
        // A ScrimConfig message that is also a ViewStyle is rejected with IllegalArgumentException
        // when its style is anything but ScrimConfig.defaultClickListener.
        if (msg is ScrimConfig) {
            if (msg is ViewStyle) {
                val style = msg.clickListener
                if (style != null && style !== ScrimConfig.defaultClickListener) {
                    throw IllegalArgumentException("SpannedLiveVideoMsg的OnClickListener可能造成内存泄漏，使用SpannedLiveVideoMsgConverter代替")
                }
            }
        }
        LogHelper.info(TAG, "addLocalMsg = $msg")
        onLiveVideoMessage(msg)
    }

    fun adjustChatPanelViewWidth() {
        val chatListView = chatListView
        var listItemsExtraPaddingStart = ScreenUtils.dpToPx(0f)
        var listItemsExtraPaddingEnd = ScreenUtils.dpToPx(0f)
        val mode = RoomDataManager.instance().roomMode
        // Mode 60 adds 8 dp of padding on each side; other modes use none. The -1 initial values
        // force the first call to apply padding. The adapter is refreshed on every call, even when
        // the padding is unchanged.
        if (mode == 60) {
            listItemsExtraPaddingStart = extraPadding
            listItemsExtraPaddingEnd = listItemsExtraPaddingStart
        }
        if (chatListView != null) {
            if (paddingStart != listItemsExtraPaddingStart || paddingEnd != listItemsExtraPaddingEnd) {
                paddingStart = listItemsExtraPaddingStart
                paddingEnd = listItemsExtraPaddingEnd
                IntPairLogger.log(
                    "adjustChatPanelViewWidth: extraPaddingStart=",
                    listItemsExtraPaddingStart,
                    ", extraPaddingEnd=",
                    listItemsExtraPaddingEnd,
                    TAG
                )
                chatListView.setPaddingRelative(
                    paddingStart,
                    chatListView.paddingTop,
                    paddingEnd,
                    chatListView.paddingBottom
                )
            }
            val liveVideoMagsAdapter = chatAdapter
            liveVideoMagsAdapter?.notifyDataSetChanged()
        }
    }

    fun showInputPanelForReply(msg: LiveVideoMsg?) {
        // With the flag on, the reply goes through ChatViewModel. If none is found, it is only
        // logged and nothing opens. Otherwise the reply panel opens 300 ms later.
        if (LazyFlagHolder.isEnabled()) {
            LogHelper.info(TAG, "showInputPanelForReply: disableResizeInput")
            val model = createChatViewModel(view as ComponentHost) as ChatViewModel?
            if (model != null) {
                if (msg != null) model.clickReply(msg)
                return
            }
            YYLog.error("BaseChatPanel", "withViewModel cannot find ChatViewModel!")
        } else {
            // The inline input row opens 300 ms later with the mention already typed.
            ThreadUtils2.postDelayed({ openInlineInput(MentionUtils.getMentionString(msg?.nickname)) }, 300L)
        }
    }

    override fun onCreate(owner: LifecycleProvider?) {
        super.onCreate(owner)
        if (owner == null) return
        withViewModel { model: ChatViewModel ->
            ComponentScopes.getLifecycleScope(owner).launch {
                model.events.collect { handleChatEvent(it) }
            }
            // The text the send button accepted goes out to the room (handleSendEvent).
            ComponentScopes.getLifecycleScope(owner).launch {
                model.pendingMessages.collect { ChatSendHandler(this@ChatPanelPortrait).invoke(it, null) }
            }
        }
    }

    /**
     * OpenInputPanel opens the input (the overlay panel when ChatSettingsHolder is on, unless one
     * is already showing; otherwise the inline row), CloseInputPanel closes the overlay. Other
     * events are only logged.
     */
    private fun handleChatEvent(event: ChatViewModel.Event) {
        LogHelper.info(TAG, "handleChatEvent: collect=$event")
        val fm = (view as ComponentHost).getActivity()?.supportFragmentManager ?: return
        when (event) {
            is ChatViewModel.Event.OpenInputPanel -> {
                if (ChatSettingsHolder.isEnabled()) {
                    if (!ChatInputPanel.isShow(fm)) {
                        ChatInputPanel.show(fm, event.defText).setKeyboardListener(KeyboardListener(this))
                    }
                } else {
                    openInlineInput(event.defText)
                }
            }
            is ChatViewModel.Event.CloseInputPanel -> ChatInputPanel.dismiss(fm)
            else -> Unit
        }
    }

    /** A tap on a chat row's name or avatar opens that user's card. */
    private fun showUserCard(uid: Int) {
        val activity = (view as ComponentHost).getActivity() ?: return
        if (activity.isFinishing || uid == 0) return
        val card = UserCardStruct(uid, null, false, null, true, true, false, true, null, true)
        val dialog = UserCardDialog()
        dialog.setCardArguments("0", card)
        dialog.show(activity.supportFragmentManager)
    }

    /** The report context of a long-pressed line (its menu's report entry). */
    fun findIllegitimacyMsg(msg: LiveVideoMsg): IllegitmacyChatMsg? = buildIllegitmacyMsg(msg)

    /** The long-press menu's reply entry: the input opens with the line's sender mentioned. */
    fun onReplay(msg: LiveVideoMsg) = showInputPanelForReply(msg)

    /** Shows the inline input row with [text] typed in and the caret after it. */
    private fun openInlineInput(text: CharSequence) {
        showKeyboard()
        val editText = getInputView() ?: return
        editText.setText(text)
        editText.setSelection(text.length)
    }

    override fun onDestroy(owner: LifecycleProvider?) {
        LogHelper.info(TAG, "onDestroy: ")
        // Unregistered before super.onDestroy so this panel gets no more manager callbacks during
        // teardown.
        val controller: SendChatBufferManager? = (view as ComponentHost).component.findComponent(
            SendChatBufferManager::class.java
        )
        if (controller != null) {
            controller.listeners.remove(this)
        }
        super.onDestroy(owner)
        val chatBuffer: LiveChatBuffer? = chatRefresher
        if (chatBuffer != null) {
            val sendChatBuffer = this.sendChatBuffer
            val tag = chatBuffer.tag
            YYLog.info(
                tag,
                "destroy this.sendChatBuf=" + chatBuffer.getSendChatBuffer() + ", sendChatBuf=" + sendChatBuffer
            )
            // The buffer is handed back only if it still points at this panel's manager, or at
            // none. If another page has since attached its own manager, this destroy leaves the
            // buffer alone.
            if (chatBuffer.getSendChatBuffer() == null || chatBuffer.getSendChatBuffer() === sendChatBuffer) {
                chatBuffer.setSendChatBuffer(null)
                LogHelper.info(tag, "removeRefreshChatRunning from:" + "destroy")
                ThreadUtils2.removeCallbacks(chatBuffer)
                // Under the write lock, unshown messages move to historyList while the session is
                // still valid. initChatViewByRoomMode restores them into chatMsgBuffer on the next
                // panel.
                chatBuffer.rwLock.write {
                    val chatMsgBuffer = chatBuffer.chatMsgBuffer
                    // 销毁时，如果房间仍有效则添加到历史记录
                    if (!chatMsgBuffer.isEmpty() && RoomHelper.sessionState().isValid()) {
                        LogHelper.info(
                            tag,
                            "add left msg to historyList, size = " + chatMsgBuffer.size
                        )
                        chatBuffer.historyList.addAll(chatMsgBuffer)
                        chatMsgBuffer.clear()
                    }
                }

                // While the room is valid, the buffer's listener stays registered on
                // mainController so messages keep arriving with no panel. initChatViewByRoomMode
                // removes it again when a panel takes over.
                val roomValid = RoomHelper.sessionState().isValid()
                val listener = chatBuffer.listener
                if (roomValid) {
                    LogHelper.debug(
                        tag,
                        "destroy addListener = $listener"
                    )
                    val controllers =
                        ControllerRegistry.chatController.listeners
                    if (!controllers.contains(listener)) {
                        controllers.add(listener)
                    }
                } else {
                    LogHelper.debug(
                        tag,
                        "destroy removeListener = $listener"
                    )
                    ControllerRegistry.chatController.listeners
                        .remove(listener)
                }
            } else {
                YYLog.error(tag, "destroy return cause in new page")
            }
            chatRefresher = null
        }
        this.sendChatBuffer = null
        if (cacheList != null && !cacheList!!.isEmpty()) {
            cacheList!!.clear()
        }
        if (msgQueue != null && !msgQueue!!.isEmpty()) {
            msgQueue!!.clear()
        }
    }

    override fun initViews() {
        chatAdapter = LiveMagsAdapter((view as ComponentHost).context)
        LogHelper.info(TAG, "onCreateView(), use chatBufferV2")
    }

    override fun onItemsChanged(liveVideoMsgs: List<LiveVideoMsg>) {
        // msgQueue is created in initChatViewByRoomMode, which must run before this is called.
        if (liveVideoMsgs.isEmpty() && msgQueue!!.isEmpty()) {
            return
        }
        if (layoutManager == null || chatAdapter == null) {
            return
        }
        // While the panel is hidden, messages are cached instead of shown, keeping at most 200 and
        // dropping the oldest. For example, 180 cached plus 50 new leaves 200. The first batch
        // creates the cache without this trim. The flag check mirrors showChatPanel, which ignores
        // calls while the flag is false, so panelVisible stays true then.
        if (!panelVisible && LiveRoomUIComponent.sFlagHolder.value) {
            if (cacheList == null) {
                cacheList = LinkedList(liveVideoMsgs)
            } else {
                cacheList!!.addAll(liveVideoMsgs)
                val size = cacheList!!.size - 200
                if (size > 0) {
                    repeat(size) { cacheList!!.removeAt(0) }
                }
            }
            LogHelper.verbose(
                TAG,
                "updateChatShow(), ignore cause view gone, this=" + this
            )
            return
        }
        LogHelper.info(
            TAG,
            "updateChatShow(), liveVideoMsgs.size()=" + liveVideoMsgs.size + ", this=" + this
        )
        val foldMsgs: MutableList<LiveVideoMsg?> = ArrayList()
        val unFoldMsgs: MutableList<LiveVideoMsg?> = ArrayList()
        var hasMergeMsg = false
        var unReadMsgNum = 0
        for (msg in liveVideoMsgs) {
            if (msg.type == 137 && msg.extras.containsKey(
                    "is_scene_merge"
                ) && "1" == msg.extras["is_scene_merge"]
            ) {
                LogHelper.warn(
                    TAG,
                    "updateChatShow, msgType:" + msg.type + " fromUid:" + msg.uid + " nickname:" + msg.nickname + " giftName:" + msg.giftName + " giftUrl:" + msg.giftUrl + " giftValueCount: " + msg.giftValueCount + " giftValueType: " + msg.giftValueType + " giftCount: " + msg.giftCount
                )
                hasMergeMsg = true
            }
            if (msg.type == 1) {
                unReadMsgNum++
            }
            if (isFoldMsg(msg)) {
                foldMsgs.add(msg)
            } else {
                unFoldMsgs.add(msg)
            }
        }
        val adapter = chatAdapter
        if (adapter != null && !liveVideoMsgs.isEmpty()) {
            LogHelper.info(TAG, "insertOtherMsgs(), hasMergeMsg: $hasMergeMsg, position: -1")
            if (hasMergeMsg) {
                // Each message re-reads the current last adapter item, so merges chain within one
                // batch. Three consecutive merge gifts of 1 from the same uid end as a single row
                // of 3.
                for (msg in liveVideoMsgs) {
                    if (msg != null) {
                        val currentAdapter = chatAdapter
                        if (currentAdapter != null) {
                            val messageList = currentAdapter.messages
                            val lastMsg: LiveVideoMsg? =
                                if (messageList.isEmpty()) null else messageList[messageList.size - 1]
                            if (lastMsg != null) {
                                // 相同用户连续的场景合并送礼消息，累加礼物数量
                                if (lastMsg.type == 137 && msg.type == 137 && lastMsg.uid == msg.uid && lastMsg.giftValueType == msg.giftValueType
                                    && lastMsg.extras.containsKey("is_scene_merge") && msg.extras.containsKey("is_scene_merge")
                                    && "1" == lastMsg.extras["is_scene_merge"]
                                    && "1" == msg.extras["is_scene_merge"]
                                ) {
                                    LogHelper.info(TAG, "mergeBottomMsg(), merge bottom gift")
                                    // When this and the previous bottom message are both
                                    // scene-merge gifts (type 137) from the same uid with the same
                                    // giftValueType, they are combined. The previous count is
                                    // added onto the incoming message, which then replaces the
                                    // bottom row. For example, a bottom count of "3" and an
                                    // incoming "2" leave one row showing "5". A giftCount that is
                                    // not a decimal integer makes parseInt throw
                                    // NumberFormatException.
                                    val parseInt = Integer.parseInt(lastMsg.giftCount)
                                    msg.giftCount = (Integer.parseInt(msg.giftCount) + parseInt).toString()
                                    currentAdapter.replaceLastOrAdd(msg)
                                    continue
                                }
                                // A fold message at the bottom is overwritten by whatever arrives
                                // next, so in this path fold messages never pile up. It only
                                // happens when the batch contains a merge message; otherwise the
                                // batch is appended as-is.
                                if (isFoldMsg(lastMsg)) {
                                    LogHelper.info(TAG, "mergeBottomMsg(), update bottom msg")
                                    currentAdapter.replaceLastOrAdd(msg)
                                    continue
                                }
                            }
                            LogHelper.info(TAG, "mergeBottomMsg(), add msg")
                            currentAdapter.addMessage(msg)
                        }
                    }
                }
            } else {
                adapter.addMessages(liveVideoMsgs)
            }
        }
        var snapToBottom = false
        // itemCount is read after this batch is added but before trimming. The list is capped at
        // 200 rows: 230 items drop the oldest 30. A refresh is forced only when trimming happened
        // and layoutManager.findFirstVisibleItemPosition() returned 0.
        val itemCount = chatAdapter!!.itemCount
        if (itemCount > 200) {
            val removeCount = itemCount - 200
            chatAdapter!!.removeOldest(removeCount)
            snapToBottom =
                layoutManager!!.findFirstVisibleItemPosition() == 0
        }
        // Auto-scroll needs no finger down and at least 60 s since the last touch release. Setting
        // lastTouchTime to 0 makes the elapsed time equal to the time since boot, which forces the
        // scroll once the device has been up for a minute. abs() keeps the result non-negative.
        val visibleDuration = abs(SystemClock.elapsedRealtime() - lastTouchTime)
        val shouldScrollToBottom = !touching && visibleDuration >= 60000L
        BoolLogger.log(
            "updateChatShow: tryToBottom, shouldScrollToBottom=",
            shouldScrollToBottom,
            TAG
        )
        if (!snapToBottom && !shouldScrollToBottom) {
            if (!liveVideoMsgs.isEmpty()) {
                val lastPosition = layoutManager!!.findLastVisibleItemPosition()
                // The unread badge only grows while the last laid-out position is short of the
                // end. Only type 1 messages in this batch are counted.
                if (lastPosition < itemCount - 1) {
                    LogHelper.info(TAG, "updateChatShow: show unReadMsgNum!")
                    unreadCount.addAndGet(unReadMsgNum)
                    val msgRecyclerView = recyclerView
                    if (null == chatAdapter || null == msgRecyclerView || null == layoutManager) {
                        return
                    }
                    val unRecNum = (unreadCount.get())
                    val listContainer = listContainer
                    if (null == listContainer) {
                        return
                    }
                    val unreadText = unreadText
                    if (null == unreadText || unRecNum <= 0) {
                        listContainer.visibility = View.INVISIBLE
                        return
                    }
                    LogHelper.info(
                        TAG,
                        "unread msg num: $unRecNum, showUnreadMsgNum"
                    )
                    listContainer.visibility = View.VISIBLE
                    // The badge uses three texts: one for exactly 1, one formatted with the count
                    // for 2 to 99, and one for 100 and above.
                    if (unRecNum == 1) {
                        unreadText.text = NewResourceUtils.getString(R.string.du)
                    } else if (unRecNum < 100) {
                        unreadText.text =
                            NewResourceUtils.getString(R.string.ds, unRecNum)
                    } else {
                        unreadText.text = NewResourceUtils.getString(R.string.dt)
                    }
                }
            }
        } else {
            postLayoutUpdate()
        }
    }

    override fun filterMessages(
        inputList: ArrayList<Any?>?
    ): ArrayList<Any?>? {
        val componentHost = view as ComponentHost?

        val resultList = ArrayList<Any?>()
        // Returns a new list without nulls or blacklisted uids. A null input throws.
        for (item in inputList!!) {
            val msg = item as LiveVideoMsg?
            if (msg != null && !BlackListManager.isBlack(msg.uid)) {
                resultList.add(msg)
            }
        }
        return resultList
    }

    override fun applyMessages(liveVideoMsgs: MutableList<LiveVideoMsg>?) {
        if (FirebaseReporter.isEmptyCollection(liveVideoMsgs)) {
            return
        }
        if (!FirebaseReporter.isEmptyCollection(liveVideoMsgs)) {
            for (msg in liveVideoMsgs!!) {
                val hitFoldValue =
                    if ((msg.type == 134) && msg.extras.containsKey(
                            "hit_fold"
                        )
                    ) msg.extras["hit_fold"] as String? else "null"
                LogHelper.debug(
                    TAG,
                    StringConcatHelper.concat(
                        StringBuilder("onChatRoomNewMsg, msgType:").append(msg.type).append(" fromUid:")
                            .append(msg.uid).append(" nickname:").append(msg.nickname).append(" msg:").append(msg.msg)
                            .append(" level:0 medal:"),
                        msg.medal, ", hit_fold: ", hitFoldValue, ", is_scene_merge: null"
                    )
                )
            }
        }
        // Messages are forwarded one by one. Before init or after destroy there is no refresher,
        // and they are dropped after logging.
        val refresher = chatRefresher
        if (refresher != null) {
            if (!FirebaseReporter.isEmptyCollection(liveVideoMsgs)) {
                for (msg in liveVideoMsgs!!) {
                    refresher.addChat(msg)
                }
                LogHelper.debug(refresher.tag, "addChat = $liveVideoMsgs")
            }
        }
    }

    override val isMuted: Boolean
        get() {
            val roomController: RoomController? = (view as ComponentHost).component.findComponent(
                RoomController::class.java
            )
            return roomController != null && (roomController.isVideoEnabled() || roomController.isConnected())
        }

    override fun onEvent(event: ComponentBusEvent?, data: SparseArray<Any?>?) {
        super.onEvent(event, data)
        when (event) {
            ComponentBusEvent.EVENT_INTERACTIVE_GAME_PANEL_ZOOM_MODE_CHANGE, ComponentBusEvent.EVENT_LIVE_ROOM_MODE_CHANGED -> this.adjustChatPanelViewWidth()
            // The hidden-panel cache is cleared so the previous room's messages are not shown
            // after switching.
            ComponentBusEvent.EVENT_ON_SWITCH_ROOM_START -> if (cacheList != null && !cacheList!!.isEmpty()) {
                cacheList!!.clear()
            }
            else -> {}
        }
    }

    companion object {
        private const val TAG = "ChatPanelPortrait"

        /**
         * Only type 134 messages flagged hit_fold = "1" fold. The user's own local messages never
         * fold.
         */
        @JvmStatic
        fun isFoldMsg(msg: LiveVideoMsg): Boolean {
            return (msg.type == 134) && !msg.isLocalMsg && msg.extras.containsKey(
                "hit_fold"
            ) && ("1" == msg.extras["hit_fold"])
        }

        @JvmStatic
        fun handleListScroll(chatPanel: ChatPanelPortrait, motionEvent: MotionEvent) {
            LogHelper.debug(TAG, "performListScroll:" + motionEvent.action)
            // 处理滚动
            if (motionEvent.action != MotionEvent.ACTION_UP && motionEvent.action != MotionEvent.ACTION_CANCEL) {
                chatPanel.touching = true
            } else {
                chatPanel.touching = false
                chatPanel.lastTouchTime = SystemClock.elapsedRealtime()
            }

            // 处理拖动
            if (RoomHelper.sessionState().isMyRoom()) {
                return
            }
            val recyclerView = chatPanel.recyclerView
            if (recyclerView == null) {
                return
            }
            val layoutManager = chatPanel.layoutManager
            if (layoutManager == null) {
                return
            }

            LogHelper.debug(TAG, "performBoundDrag")

            when (motionEvent.action) {
                MotionEvent.ACTION_MOVE -> {

                    // the first move only records the start position
                    if (chatPanel.dragStartY == 0f) {
                        chatPanel.dragStartY = motionEvent.rawY
                        return
                    }

                    // pull down
                    if (!recyclerView.canScrollVertically(-1) && motionEvent.rawY > chatPanel.dragStartY) {
                        // Pull-down stretching happens only at the top of the list, while moving
                        // downward. Row 0 must be a MatchNotifyViewHolder whose notifyView sits
                        // below y = 0. Any pull-up in progress is cancelled first.
                        val currentY = motionEvent.rawY
                        LogHelper.debug(
                            TAG,
                            "performPullDownBoundDrag"
                        )
                        val holder = recyclerView.findViewHolderForAdapterPosition(0)
                        if (holder !is MatchNotifyViewHolder) {
                            LogHelper.debug(
                                TAG, "ViewHolder null or not EmptyViewHolder"
                            )
                        } else {
                            chatPanel.dragHolders.add(holder)
                            if (holder.notifyView.y.toInt() > 0) {
                                if (chatPanel.pullUpActive) {
                                    chatPanel.pullUpActive = false
                                    recyclerView.layoutManager?.offsetChildrenVertical(0)
                                }
                                if (!chatPanel.pullDownActive) {
                                    chatPanel.pullDownActive = true
                                    chatPanel.pullDownBaseHeight = holder.notifyView.y.toInt().toFloat()
                                    chatPanel.pullDownStartY = currentY
                                } else {
                                    // The height grows at a third of the finger travel, using
                                    // integer division, on top of the starting y. For example, if
                                    // dpToPx(15f) gives 45 and the finger moved 300 px, the height
                                    // becomes (300 + 45) / 3 = 115 plus pullDownBaseHeight.
                                    val distance = chatPanel.pullDownStartY - currentY
                                    val baseVal = ScreenUtils.dpToPx(15f)
                                    val absDistance = abs(distance.toInt())
                                    val targetHeight =
                                        (absDistance + baseVal) / 3 + chatPanel.pullDownBaseHeight.toInt()
                                    val layoutParams = holder.notifyView.layoutParams
                                    layoutParams.height = targetHeight
                                    holder.notifyView.layoutParams = layoutParams
                                    chatPanel.chatAdapter!!.notifyItemChanged(0)
                                }
                            } else {
                                LogHelper.debug(
                                    TAG, "can scroll, not allow to drag"
                                )
                            }
                        }
                    }

                    // pull up
                    if (!recyclerView.canScrollVertically(1) && motionEvent.rawY < chatPanel.dragStartY) {
                        // Pull-up works only at the bottom while moving upward. Only the change
                        // since the previous MOVE is applied, at a sixth. For example, travel of
                        // 60 then 90 px passes -10, then -5.
                        val currentY = motionEvent.rawY
                        LogHelper.debug(
                            TAG,
                            "performPullUpBoundDrag"
                        )

                        if (!chatPanel.pullUpActive) {
                            chatPanel.pullUpActive = true
                            chatPanel.pullUpStartY = currentY
                        } else {
                            val distance = chatPanel.pullUpStartY - currentY
                            val moveDistance = distance - chatPanel.lastPullUpY
                            chatPanel.lastPullUpY = distance
                            recyclerView.layoutManager?.offsetChildrenVertical(
                                -abs(moveDistance.toInt()) / 6
                            )
                            val adapter = chatPanel.chatAdapter!!
                            adapter.notifyItemChanged(adapter.itemCount)
                        }
                    }
                }
                // The second value of lastDragRecord counts consecutive pull-up releases. A
                // pull-down release or a plain release resets it to 0. It starts at 1.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (chatPanel.pullDownActive) {
                        chatPanel.lastDragRecord = Pair(System.currentTimeMillis(), 0)
                        chatPanel.resetBoundDrag(true)
                    } else if (chatPanel.pullUpActive) {
                        chatPanel.lastDragRecord = Pair(
                            System.currentTimeMillis(),
                            chatPanel.lastDragRecord.second + 1
                        )
                        chatPanel.resetBoundDrag(false)
                    } else {
                        chatPanel.lastDragRecord = Pair(System.currentTimeMillis(), 0)
                        chatPanel.dragStartY = 0f
                    }
                }
            }
        }
    }
}
