/*
 * Shows the current chat's message timeline and reacts to message events from MessageSdk, through
 * an observer and an action listener added in onCreate and removed in onDestroy, and through
 * base-class callbacks it overrides. Most events are wrapped in task objects that get the fragment
 * and are handed to ThreadUtils2.post, so the list work itself is done by those tasks. Incoming
 * batches from the observer are dropped while paused is set, and onResume clears paused and
 * reloads when messagesAppended is set. Status changes for the current chat can open a recharge
 * dialog or show a toast, and gift messages that are appended or scrolled into view trigger a
 * report.
 */
package sg.dalvadex.live.imchat.chat.view

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import sg.ixvalin.sdk.message.datatype.ImFileMessage
import sg.ixvalin.sdk.message.datatype.ImMessage
import sg.cymeza.voicechat.AppHelpers
import sg.cymeza.voicechat.ChatMessageUpdater
import sg.cymeza.voicechat.DialogEventListener
import sg.cymeza.voicechat.DialogFragmentUtils
import sg.cymeza.voicechat.GiftInfo
import sg.cymeza.voicechat.ImHandlerUtils
import sg.cymeza.voicechat.ImMessageObserver
import sg.cymeza.voicechat.ListenerManager
import sg.cymeza.voicechat.LiveStatusHelper
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MessageDeleteRunnable
import sg.cymeza.voicechat.MessageSdk
import sg.cymeza.voicechat.MessageSendTask
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.PositionCallback
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.RegPushViewModel
import sg.cymeza.voicechat.ReportUtils
import sg.cymeza.voicechat.ScrollToBottomRunnable
import sg.cymeza.voicechat.SortedLongObjectMap
import sg.cymeza.voicechat.ThreadUtils2
import sg.cymeza.voicechat.TimelineInsertTask
import sg.cymeza.voicechat.TimelineRefreshTask
import sg.cymeza.voicechat.TimelineUpdateTask
import sg.cymeza.voicechat.ToastUtils
import sg.cymeza.voicechat.UiUpdateTask
import sg.cymeza.voicechat.ViewRefreshTask
import sg.cymeza.voicechat.WeakListCleaner2
import sg.cymeza.voicechat.YYLog
import sg.dalvadex.live.imchat.paid.GoRechargeDialog
import sg.dalvadex.live.imchat.timeline.TimeLineBaseFragment

/**
 * Chat GUI领域的Fragment
 */
class TimelineFragment : TimeLineBaseFragment() {

    companion object {
        /**
         * Has the same value, 0, as RecyclerView.SCROLL_STATE_IDLE, so the when branch in
         * onViewCreated runs each time scrolling comes to rest.
         */
        const val SCROLL_STATE_IDLE = 0
        @JvmStatic
        fun handleMessageStatus(msglist: List<ImMessage>, fragment: TimelineFragment) {
            // The current chat id is read once, so every message in the batch is compared against
            // the same chat.
            val peerId = MessageSdk.getCurrentChat().chatId
            val imTag = fragment.logTag
            for (immessage in msglist) {
                val chatid = immessage.chatId
                if (chatid == peerId && immessage.status.toInt() == 44) {
                    // The check and the show below use the same "recharge" tag in the child
                    // fragment manager. Once a dialog is registered under that tag, later
                    // status-44 events do not add another.
                    if (DialogFragmentUtils.isDialogShowing(
                            fragment.childFragmentManager,
                            "recharge"
                        )
                    ) {
                        YYLog.info(imTag, "recharge dialog already shown")
                        return
                    }
                    YYLog.info(imTag, "show recharge dialog")
                    val bundle = Bundle().apply {
                        putInt("scene", 1)
                    }
                    val dialog = GoRechargeDialog()
                    dialog.setArguments(bundle)
                    dialog.show(fragment.childFragmentManager, "recharge")
                }
                if (chatid == peerId && immessage.status.toInt() == 45) {
                    YYLog.info(imTag, "currency freeze")
                    ToastUtils.showToast(0, NewResourceUtils.getString(R.string.al7))
                }
            }
        }

        private fun dispatchMessages(
            list: List<ImMessage>?,
            fragment: TimelineFragment
        ) {
            // A null or empty batch, or any batch arriving while the fragment is paused, is dropped
            // rather than queued. onResume clears paused, so batches are accepted again after
            // resuming.
            if (list == null || list.isEmpty() || fragment.paused) {
                return
            }
            // Accepted batches go to a TimelineInsertTask together with the fragment and a
            // trailing 0. The insert itself happens in that task.
            ThreadUtils2.post(
                TimelineInsertTask(
                    fragment,
                    list,
                    0
                )
            )
        }

    }

    /**
     * requireActivity() is wrapped in lambdas rather than called here, because it throws while the
     * fragment is being constructed and is not yet attached to an activity.
     */
    init {
        AppHelpers.createViewModel(
            this,
            RegPushViewModel::class,
            { requireActivity().viewModelStore },
            { requireActivity().defaultViewModelProviderFactory }
        )
    }


    /**
     * Three callbacks go through dispatchMessages and share its empty and pause checks. The others
     * post their own tasks without checking paused.
     */
    private val mMessageObserver : ImMessageObserver = object : ImMessageObserver() {
        override fun onMessagesByChatFetched(messageMap: Map<Long, List<ImMessage>>) {
            // The map is keyed by chat id and only the current chat's list is taken. A missing key
            // gives null, which dispatchMessages drops.
            dispatchMessages(messageMap[MessageSdk.getCurrentChat().chatId], this@TimelineFragment)
        }

        // The chatId argument is not consulted, so the batch is dispatched whichever chat it came
        // from.
        override fun onMessagesLoaded(chatId: Long, messages: List<ImMessage>) {
            dispatchMessages(messages, this@TimelineFragment)
        }

        override fun onMessagesUpdated(list: List<ImMessage>?) {
            LogFacade.info(this@TimelineFragment.logTag, "send message changed")
            // orEmpty turns a null list into an empty one, so ChatMessageUpdater always gets a
            // non-null list. The observer itself is passed in as well.
            ThreadUtils2.post(ChatMessageUpdater(list.orEmpty(), this@TimelineFragment, this))
        }

        override fun onMessagesAdded(messages: List<ImMessage>) {
            dispatchMessages(messages, this@TimelineFragment)
        }
        override fun onMessagesFetchedByChat(chatId: Long, list: List<ImMessage>?) {
            val tag = this@TimelineFragment.logTag
            YYLog.info(tag, "onMessageChanged 2 size=${list?.size}")
            // Unlike the dispatch paths, the list may be null here, and paused is not checked
            // before posting.
            ThreadUtils2.post(ScrollToBottomRunnable(list, this@TimelineFragment))
        }

        override fun onMessagesStatusChanged(msglist: List<ImMessage>?) {
            // A null batch is ignored. An empty one is still logged with size 0 and passed on.
            if (msglist == null) {
                return
            }
            val tag = this@TimelineFragment.logTag
            LogFacade.info(tag, "onMessageStatusChanged ${msglist.size}")
            handleMessageStatus(msglist, this@TimelineFragment)
        }
    }


    /*
   * 动作消息监听
   */
    val actionMessageListener: DialogEventListener =
        object : DialogEventListener {
            override fun onEvent(chatMsgs: SortedLongObjectMap<Any?>) {
                YYLog.info(this@TimelineFragment.logTag, "onReceiveActionMessages")
                // Each key is a chat id. Only keys equal to the current chat lead to work.
                for (i in 0 until chatMsgs.size()) {
                    val friendId = chatMsgs.keyAt(i)
                    val list = chatMsgs.valueAt(i) as List<Any?>
                    val currentFriendId: Long = MessageSdk.getCurrentChat().chatId
                    // The presenter re-checks for an empty chat once for each key that matches the current chat.
                    if (friendId == currentFriendId) {
                        presenter?.checkEmptyMessages()
                    }
                }
            }
        }


    /**
     * 检查可见区间 [firstIndex, lastIndex] 内是否有礼物消息，有则上报
     */
    fun checkVisibleSpecialMessage() {
        // With no recycler view this returns without reporting. The cast on the next line throws
        // if the layout manager is not a LinearLayoutManager.
        val recyclerView: RecyclerView = this.recyclerView ?: return
        val layoutManager: LinearLayoutManager =
            recyclerView.layoutManager as LinearLayoutManager
        val first =
            layoutManager.findFirstVisibleItemPosition()
        val last =
            layoutManager.findLastVisibleItemPosition()
        // Walks the visible positions first..last inclusive and stops at the first GiftInfo, so
        // each check reports at most once. For example, positions 3..8 with gifts at 5 and 7 give
        // one report, at 5.
        var i = first
        while (i <= last) {
            val message = adapter?.getMessage(i)
            if (message != null) {
                if (message is GiftInfo) {
                    ReportUtils.reportImInfoSimple(7, MessageSdk.getCurrentChat().chatId.toInt())
                    break
                }
            }
            i++
        }
    }

    var pendingTask : Runnable? = null
    var callback: TimelineCallback? = null
    /**
     * Set in onViewCreated and reset to 0 by the first appended batch after that.
     */
    var viewCreatedTime = 0L

    interface TimelineCallback {
    }

    override fun onTopMessagesAdded(msglist: List<ImMessage>) {
        super.onTopMessagesAdded(msglist)
    }

    override fun onFileUploaded(fileMessage: ImFileMessage) {
        scrollToFileMessage(fileMessage)
        // Throws if the adapter is null. scrollToFileMessage runs first.
        adapter!!.updateMessage(fileMessage)
    }

    fun onReload() {
        // Called from onResume when messagesAppended is set. runOrPost is given a ViewRefreshTask
        // for this fragment.
        ImHandlerUtils.runOrPost(ViewRefreshTask(this, 0))
    }

    /** Drops the pending focus message, so the next update applies the list again. */
    fun resetInput() {
        focusMessage = null
    }

    /** The list was at the bottom before the update: keeps the newest message in view. */
    fun onFirstVisible() {
        scrollToLast()
    }

    override fun onMessagesAppended(msglist: List<ImMessage?>) {
        // Only the first batch after the view is created changes the timestamp, and later batches
        // find it already at 0.
        if (viewCreatedTime > 0) {
            viewCreatedTime = 0
        }
        super.onMessagesAppended(msglist)

        // Uses the same gift report as checkVisibleSpecialMessage, at most once per batch. Null
        // entries are not GiftInfo and are skipped.
        for (imMessage in msglist) {
            if (imMessage is GiftInfo) {
               ReportUtils.reportImInfoSimple(7, MessageSdk.getCurrentChat().chatId.toInt())
                break
            }
        }
    }

    override fun onFileSending(fileMessage: ImFileMessage) {
        scrollToFileMessage(fileMessage)
    }

    override fun onMessagesPrepended(msglist: List<ImMessage>?) {
        LogFacade.info(logTag, "onReceiveNewMessages 1 size=${msglist?.size}")
        ThreadUtils2.post(TimelineUpdateTask(msglist, this))
    }

    override fun onFileFailed(imFileMessage: ImFileMessage) {
        // A file message with status 6 skips the adapter update but is still scrolled to.
        if (imFileMessage.status.toInt() != 6) {
            adapter!!.updateMessage(imFileMessage)
        }
        scrollToFileMessage(imFileMessage)
    }

    override fun onMessagesUpdated(msglist: List<ImMessage>?) {
        LogFacade.info(logTag, "onSendMessage " + msglist?.size)
        // Logged as a send event, then handed to UiUpdateTask together with the possibly null
        // list.
        ThreadUtils2.post(UiUpdateTask(0, msglist, this))
    }

    override fun onMessageSent(message: ImMessage) {
        ThreadUtils2.post(MessageSendTask(this, message, 0))
    }

    override fun onMessagesReplaced(delMessageList: List<ImMessage>, allMsgList: List<ImMessage>) {
        // Both the deleted messages and the full list go to MessageDeleteRunnable, which gets the
        // fragment as well.
        ThreadUtils2.post(MessageDeleteRunnable(delMessageList, allMsgList, this))
    }

    override fun onMessagesCleared(changeMessageList: List<ImMessage>) {
        LogFacade.info(logTag, "onMessageChanged 1 size=${changeMessageList.size}")
        ThreadUtils2.post(TimelineRefreshTask(changeMessageList, this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer and the action listener are tied to the fragment's lifetime, from onCreate
        // to onDestroy, not to the view's, so events can arrive before onViewCreated has run.
        MessageSdk.addMessageObserver(mMessageObserver)
        MessageSdk.addActionListener(actionMessageListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        MessageSdk.removeMessageObserver(mMessageObserver)
        // The observer is removed directly, but the action listener is removed through
        // removeListeners.
        removeListeners()
    }

    private fun removeListeners() {
        ImHandlerUtils.checkMainProcess()
        val listener: DialogEventListener? = actionMessageListener
        if (listener == null) {
            YYLog.error("imsdk-message", "MessageSDK#removeListener error, listener is null.")
        } else {
            val manager = ListenerManager.INSTANCE
            // The removal is posted as a WeakListCleaner2 task with the listener manager and this
            // listener.
            ThreadUtils2.post(WeakListCleaner2(manager, listener))
        }
    }

    override fun onResume() {
        super.onResume()

        // The boolean that bindLiveBadge returns decides the badge's visibility. Report 17 is sent
        // only when the badge goes from hidden to shown, so resuming with it already visible does
        // not report again. For example, GONE→VISIBLE reports, while VISIBLE→VISIBLE does not.
        liveTipView?.apply {
            val peerId = MessageSdk.getCurrentChat().chatId.toInt()
            val oldVisible = visibility == View.VISIBLE

            visibility = (if(LiveStatusHelper.bindLiveBadge(peerId, this, 12, PositionCallback(peerId)))
                View.VISIBLE
            else
                View.GONE)


            val newvisible = visibility == View.VISIBLE

            if(newvisible && newvisible != oldVisible){
                ReportUtils.reportImInfoSimple(17, peerId)
            }


            if (newvisible){
                // The badge image is reloaded on every resume that leaves the badge visible.
                liveTipImage?.loadResource(R.drawable.a8j)
            }
        }


        presenter?.checkServiceBound()
        paused = false
        // The view is reloaded only if messages have been appended before.
        if (messagesAppended) {
            onReload()
            if (needsInitialScroll) {
                // needsInitialScroll stays true only while the current chat id is 0. Once a real chat is
                // open, it is cleared for good.
                needsInitialScroll = MessageSdk.getCurrentChat().chatId == 0L
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The gift check runs each time scrolling settles. The dragging branch is left empty, so
        // drags do nothing here.
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    SCROLL_STATE_IDLE -> {
                        checkVisibleSpecialMessage()
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                    }
                }
            }
        })
        // elapsedRealtime counts from boot and does not change when the wall clock is adjusted. It
        // is recorded after super and the scroll listener are set up.
        viewCreatedTime = SystemClock.elapsedRealtime()
    }
}
