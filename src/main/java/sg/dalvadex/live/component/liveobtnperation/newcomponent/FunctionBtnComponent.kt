/*
 * Builds the live room's function button bar. It fills a left and a right CustomLinearLayout with
 * views from FunctionBtnManager's view models, then fits the chat operation button into the width
 * the other buttons leave. Several bus events, some LiveRoomCallbacks methods and the play-center
 * broadcast all go to onMessage. In the user's own room onMessage rebuilds at once; elsewhere it
 * hands the reason to a LiveSessionFirstAndLastExecutor kept in pendingRefresh. setUpListeners
 * must look up the two layouts before any rebuild can run, and buttonViews is emptied on every
 * rebuild and on destroy.
 */
package sg.dalvadex.live.component.liveobtnperation.newcomponent

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.LinearLayout
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.AppUtils4
import sg.cymeza.voicechat.BoolLogger
import sg.cymeza.voicechat.ChatOperationButton
import sg.cymeza.voicechat.ComponentHost
import sg.cymeza.voicechat.FunctionBtnManager
import sg.cymeza.voicechat.FunctionBtnViewModel
import sg.cymeza.voicechat.ImageItemViewHolder
import sg.cymeza.voicechat.LazyValueFactory
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LiveLog
import sg.cymeza.voicechat.LiveRoomCallbacks
import sg.cymeza.voicechat.LiveSessionFirstAndLastExecutor
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.LogHelper3
import sg.cymeza.voicechat.Marker11
import sg.cymeza.voicechat.MicrophoneJoinButtonItem
import sg.cymeza.voicechat.MiscUtils
import sg.cymeza.voicechat.MultiQueueBtnItem
import sg.cymeza.voicechat.MuteMicrophoneButtonItem
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.RoomAccessor
import sg.cymeza.voicechat.RoomDataManager
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.ServiceRegistry
import sg.cymeza.voicechat.StringBuilderLogger
import sg.cymeza.voicechat.SwitchedFunction1
import sg.cymeza.voicechat.ValueProvider6
import sg.cymeza.voicechat.ActivityWrapper
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.EmptyItemsComponent
import sg.cymeza.voicechat.ViewUtils2
import sg.cymeza.voicechat.core.component.AbstractComponent
import sg.cymeza.voicechat.lazy
import sg.cymeza.voicechat.isCompactLayout
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.widget.CustomLinearLayout

/**
 * While attached, the component is published in the ServiceRegistry under the LiveRoomCallbacks
 * key, and it reacts to ComponentBusEvent values through onEvent.
 */
class FunctionBtnComponent(owner: ComponentHelp<*>) : AbstractComponent<AlbumTabPresenter, Marker11, ComponentHost>(owner), LiveRoomCallbacks {
    private val owner: ComponentHelp<*> = owner
    /**
     * Assigned in setUpListeners. While it is null, doRefreshRoomFunction returns before touching
     * any view.
     */
    private var leftVideoLayout: CustomLinearLayout? = null
    /**
     * Can stay null without blocking a rebuild when seatCount is 60, because only the left layout
     * is then required.
     */
    private var rightVideoLayout: CustomLinearLayout? = null
    /**
     * Maps each view model class to the view that addViews placed for it. There is one entry per
     * class, so a second item of the same class replaces the first.
     */
    private val buttonViews: ValueProvider6<HashMap<Class<*>, View>> = lazy(LazyValueFactory(4) as () -> HashMap<Class<*>, View>)
    /**
     * Created on the first onMessage outside the user's own room and reused after that. It is
     * disposed on destroy, when the live end view shows and when a room switch starts.
     */
    private var pendingRefresh: LiveSessionFirstAndLastExecutor? = null

    /**
     * A missing "key_play_center_res_success" extra reads as false, so only an explicit success
     * starts a refresh.
     */
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val isSuccess = intent.getBooleanExtra("key_play_center_res_success", false)
            BoolLogger.log("receive play center res. result=", isSuccess, "FunctionBtnComponent")
            if (isSuccess) {
                onMessage("Broadcast.KEY_PLAY_CENTER_RES_SUCCESS")
            }
        }
    }

    /**
     * Runs at construction and casts view to ActivityWrapper, so any other host type throws
     * ClassCastException here. The logged figure is the milliseconds spent building
     * EmptyItemsComponent and reading its historyItems.
     */
    init {
        val host = view as ActivityWrapper
        FunctionBtnManager.itemsByName
        FunctionBtnManager.checkCurrActivity(host)
        val startTime = System.currentTimeMillis()
        EmptyItemsComponent(host).historyItems
        LiveLog.error("FunctionBtnManager", "init cost: " + (System.currentTimeMillis() - startTime))
    }

    override fun initViews() {
    }

    /**
     * Sets the outer margins of the bar. The left side gets standardMargin (10dp) on its start
     * edge and the right side gets tightMargin (2dp) on its end edge. Which physical margin that
     * is depends on RTL.
     */
    override fun setUpListeners() {
        leftVideoLayout = (view as ComponentHost).findView(R.id.cl_widget_left_live_video) as CustomLinearLayout?
        rightVideoLayout = view.findView(R.id.cl_widget_right_live_video) as CustomLinearLayout?
        LogFacade.info("FunctionBtnComponent", "setBottomContainerMarginExp")

        val leftContainer = view.findView(R.id.cl_widget_left_container) as ViewGroup?
        val rightContainer = view.findView(R.id.cl_widget_right_container) as ViewGroup?

        val marginOuter = standardMargin
        val marginInner = tightMargin

        val leftRef: ViewGroup?
        val rightRef: ViewGroup?

        if (leftContainer == null || rightContainer == null) {
            leftRef = leftVideoLayout
            rightRef = rightVideoLayout
        } else {
            leftRef = leftContainer
            rightRef = rightContainer
        }

        // In RTL the left view's start edge is its right side, so rightMargin is set directly. The
        // right view goes through applyMargin. In LTR the two are handled the other way round.
        // Direct assignment happens only for MarginLayoutParams; other params are left unchanged.
        if (ViewUtils2.isRtl()) {
            if (leftRef != null) {
                val lp = leftRef.layoutParams
                if (lp is ViewGroup.MarginLayoutParams) {
                    lp.rightMargin = marginOuter
                    leftRef.layoutParams = lp
                }
            }
            if (rightRef != null) {
                ViewUtils2.applyMargin(marginInner, rightRef)
            }
        } else {
            if (leftRef != null) {
                ViewUtils2.applyMargin(marginOuter, leftRef)
            }
            if (rightRef != null) {
                val lp = rightRef.layoutParams
                if (lp is ViewGroup.MarginLayoutParams) {
                    lp.rightMargin = marginInner
                    rightRef.layoutParams = lp
                }
            }
        }
    }

    /**
     * Pairs with detachParams, which removes the same key.
     */
    override fun attachParams(componentManager: ServiceRegistry) {
        componentManager.register(LiveRoomCallbacks::class.java, this as LiveRoomCallbacks)
    }

    override fun detachParams(componentManager: ServiceRegistry) {
        componentManager.remove(LiveRoomCallbacks::class.java)
    }

    override fun onCreate(pc: LifecycleProvider?) {
        super.onCreate(pc)
    }

    /**
     * Empties both layouts and the view map, calls onDetach on every view model (the counterpart
     * of onStart's onAttach), then stops any queued refresh.
     */
    override fun onDestroy(pc: LifecycleProvider?) {
        super.onDestroy(pc)
        if (leftVideoLayout != null) {
            leftVideoLayout!!.removeAllViews()
        }
        if (rightVideoLayout != null) {
            rightVideoLayout!!.removeAllViews()
        }
        buttonViews.value.clear()

        for (item in FunctionBtnManager.getAllViewModels()) {
            item.onDetach()
        }
        if (pendingRefresh != null) {
            pendingRefresh!!.dispose()
        }
    }

    /**
     * Every refresh request passes through here with a reason string used for logging. A null
     * pendingRefresh is created on first use, so repeated calls share one executor.
     */
    override fun onMessage(message: String) {
        if (RoomHelper.getSessionState().isMyRoom) {
            doRefreshRoomFunction(message)
        } else {
            if (pendingRefresh == null) {
                val executor = LiveSessionFirstAndLastExecutor(SwitchedFunction1(this, 0))
                pendingRefresh = executor
            }
            pendingRefresh?.execute(message)
        }
    }

    /**
     * EVENT_ON_COUNT_DOWN_START and EVENT_ON_COUNT_DOWN_END are subscribed in getEvents but fall
     * into the empty else branch.
     */
    override fun onEvent(eventId: Marker11?, payload: SparseArray<Any>?) {
        val event = eventId as ComponentBusEvent?
        when (event) {
            ComponentBusEvent.EVENT_LIVE_ROOM_MODE_CHANGED -> {
                onMessage("event.$eventId")
            }

            ComponentBusEvent.EVENT_MENU_BTN_CHANGE_VISIBLE,
            ComponentBusEvent.EVENT_ROOM_ONLINE_OFFLINE_MODE_CHANGED,
            ComponentBusEvent.EVENT_LEAVE_MIC -> {
                LiveLog.info("FunctionBtnComponent", "onEvent: EVENT_AUDIENCE_LEAVE_MIC, call refreshRoomFunction")
                onMessage("event.$eventId")
            }

            ComponentBusEvent.EVENT_JOIN_MIC -> {
                LiveLog.info("FunctionBtnComponent", "onEvent: EVENT_AUDIENCE_JOIN_MIC, call refreshRoomFunction")
                onMessage("event.$eventId")
            }

            ComponentBusEvent.EVENT_LIVE_ENTER_ROOM_SUCCEED -> {
                onMessage("event.$eventId")
            }

            // The owner-enter event rebuilds only in the user's own room; other viewers ignore it.
            ComponentBusEvent.EVENT_LIVE_ROOM_OWNER_ENTER_SUCCESS -> {
                if (RoomHelper.getSessionState().isMyRoom) {
                    onMessage("event.$eventId")
                }
            }

            // Leaving the live view or switching rooms stops queued refreshes, so none run against
            // the old room.
            ComponentBusEvent.EVENT_ON_LIVE_END_VIEW_SHOW,
            ComponentBusEvent.EVENT_ON_SWITCH_ROOM_START -> {
                if (pendingRefresh != null) {
                    pendingRefresh!!.dispose()
                }
            }

            else -> {
            }
        }
    }

    /**
     * These are the events onEvent receives. A refresh-triggering event must be listed here and
     * also handled in onEvent.
     */
    override fun getEvents(): Array<out Marker11>? {
        return arrayOf<Marker11>(
            ComponentBusEvent.EVENT_LIVE_ROOM_MODE_CHANGED,
            ComponentBusEvent.EVENT_LIVE_ROOM_OWNER_ENTER_SUCCESS,
            ComponentBusEvent.EVENT_MENU_BTN_CHANGE_VISIBLE,
            ComponentBusEvent.EVENT_JOIN_MIC,
            ComponentBusEvent.EVENT_LEAVE_MIC,
            ComponentBusEvent.EVENT_ON_COUNT_DOWN_START,
            ComponentBusEvent.EVENT_ON_COUNT_DOWN_END,
            ComponentBusEvent.EVENT_LIVE_ENTER_ROOM_SUCCEED,
            ComponentBusEvent.EVENT_ROOM_ONLINE_OFFLINE_MODE_CHANGED,
            ComponentBusEvent.EVENT_ON_LIVE_END_VIEW_SHOW,
            ComponentBusEvent.EVENT_ON_SWITCH_ROOM_START
        )
    }

    override fun isConnected(): Boolean {
        for (item in FunctionBtnManager.getAllViewModels()) {
            item.javaClass
        }
        return false
    }

    /**
     * Only the mute-microphone button is redrawn after a reconnect. If no such view model exists,
     * nothing happens.
     */
    override fun onReconnect() {
        val item = FunctionBtnManager.getViewModel(MuteMicrophoneButtonItem::class.java)
        if (item != null) {
            item.updateViews()
        }
    }

    /**
     * Rebuilds the bar only when the mic connection controller reports the user is on the mic.
     */
    override fun onClose() {
        if (RoomAccessor.getMicConnectController().isJoinedMic) {
            onMessage("onAudienceJoinMic")
        }
    }

    /**
     * Passes the raw state code straight to the join-mic button without interpreting it.
     */
    override fun onStateChanged(state: Int) {
        val item = FunctionBtnManager.getViewModel(MicrophoneJoinButtonItem::class.java)
        if (item != null) {
            item.updateBtnState(state)
        }
    }

    /**
     * Pairs with the onDetach loop in onDestroy.
     */
    override fun onStart() {
        for (item in FunctionBtnManager.getAllViewModels()) {
            item.onAttach()
        }
    }

    /** Closes the more panel of the function bar if it is open. */
    override fun dismissAllDialog() {
        val dialog = FunctionBtnManager.getViewModel(ImageItemViewHolder::class.java)?.loader?.dialogHolder?.dialog
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
    }

    /** Back in the foreground, the owner's buttons are rebuilt from the room's current state. */
    override fun onOwnerResume() {
        onMessage("onOwnerResume")
    }

    /**
     * Refreshes the more panel only when its view model exists, is not hidden and has a loader.
     */
    override fun onEnd() {
        val item = FunctionBtnManager.getViewModel(ImageItemViewHolder::class.java)
        if (item != null && !item.state.isHidden) {
            val loader = item.loader
            if (loader != null) {
                loader.refreshMorePanel()
            }
        }
    }

    /**
     * mode is used as the waiting count. For example, 3 shows the count view with text "3". 0 or a
     * negative value hides the view, though its text is still set, e.g. "0".
     */
    override fun onProgress(mode: Int) {
        val item = FunctionBtnManager.getViewModel(MultiQueueBtnItem::class.java)
        if (item != null) {
            LogHelper3.log("updateWaitSize: ", mode, "MultiQueueBtnItem")
            val countView = item.countView
            if (countView != null) {
                countView.visibility = if (mode > 0) View.VISIBLE else View.GONE
            }
            val countView2 = item.countView
            if (countView2 != null) {
                countView2.text = mode.toString()
            }
        }
    }

    /**
     * Places each item's view into target and records it in buttonViews. An empty list returns
     * before logging. The gap is 8dp in compact layout and 10dp otherwise.
     */
    fun addViews(target: CustomLinearLayout?, items: ArrayList<FunctionBtnViewModel>, isLeftSide: Boolean) {
        if (items.isEmpty()) {
            return
        }
        LogFacade.info("FunctionBtnComponent", "addViews: isLeft=" + isLeftSide + ", size=" + items.size)

        val isCompact = isCompactLayout
        val margin: Int

        if (isCompact) {
            margin = compactMargin
        } else {
            margin = wideMargin
        }

        // Excluded classes are skipped on both sides; the two branches differ only in their log
        // text.
        for (item in items) {
            if (isLeftSide) {
                if (FunctionBtnManager.isExcluded(item!!.javaClass)) {
                    LiveLog.info("FunctionBtnComponent", "addFunctionButton: ignored item " + item.javaClass)
                    continue
                }
            } else if (FunctionBtnManager.isExcluded(item!!.javaClass)) {
                LiveLog.info("FunctionBtnComponent", "addFunctionButton: ignored right item " + item.javaClass)
                continue
            }

            val view = item.getAltView()
            if (view != null) {
                // Each button is square at getSize(). Setting both rightMargin and marginEnd keeps
                // the gap after the button whichever direction the layout resolves.
                val params = LinearLayout.LayoutParams(item.getSize(), item.getSize())
                params.rightMargin = margin
                params.marginEnd = margin
                view.layoutParams = params
                // A view that already has a parent cannot be added to another ViewGroup; Android
                // throws IllegalStateException. The view is therefore detached from any earlier
                // layout first.
                val parent = view.parent
                if (parent is ViewGroup) {
                    parent.removeView(view)
                }
                LogFacade.info("FunctionBtnComponent", "addFunctionButton: $item")
                if (target != null) {
                    target.addView(view)
                }
                // Recorded even when target is null, so the map can hold views that are not on
                // screen. Items without an alt view are neither added nor recorded.
                buttonViews.value.put(item.javaClass, view)
            }
        }
    }

    /**
     * Rebuilds both sides from scratch, rebuilds the menu groups, then measures the buttons and
     * switches the chat button to style 3 sized to the remaining width.
     */
    fun doRefreshRoomFunction(reason: String?) {
        LiveLog.info("FunctionBtnComponent", "doRefreshRoomFunction from=$reason")
        // When seatCount is 60 a missing right layout is allowed; otherwise both layouts must
        // exist or nothing changes.
        if (RoomDataManager.getInstance().seatCount == 60) {
            if (leftVideoLayout == null) {
                return
            }
        } else if (leftVideoLayout == null || rightVideoLayout == null) {
            return
        }

        if (leftVideoLayout != null) {
            leftVideoLayout!!.removeAllViews()
        }
        if (rightVideoLayout != null) {
            rightVideoLayout!!.removeAllViews()
        }
        buttonViews.value.clear()

        // Clears the previous build's state before the creators run. The ChatOperationButton entry
        // is dropped from itemsByName and excludedTypes is emptied, so exclusions from an earlier
        // pass do not carry into this one.
        FunctionBtnManager.itemsByName.remove(ChatOperationButton::class.java.name)
        FunctionBtnManager.excludedTypes.clear()

        val panelControl = view as ActivityWrapper
        FunctionBtnManager.checkCurrActivity(panelControl)

        // The left items are filtered by filterVisible and then added with isLeftSide true.
        addViews(
            leftVideoLayout,
            FunctionBtnManager.filterVisible(
                FunctionBtnManager.createCreator(panelControl).leftItems
            ),
            true
        )

        // The right side repeats checkCurrActivity and builds a creator of its own before its
        // items are filtered and added.
        val rightPanelControl = view as ActivityWrapper
        FunctionBtnManager.checkCurrActivity(rightPanelControl)

        addViews(
            rightVideoLayout,
            FunctionBtnManager.filterVisible(
                FunctionBtnManager.createCreator(rightPanelControl).rightItems
            ),
            false
        )

        // Runs after both sides are placed.
        FunctionBtnManager.buildMenuGroups(view as ActivityWrapper)
        LiveLog.info("FunctionBtnComponent", "doRefreshRoomFunction from=$reason")
        LogFacade.info("FunctionBtnComponent", "measureChatBtnStyle")

        // Chooses the views to measure with the same container-or-layout fallback as
        // setUpListeners.
        val host = view as ComponentHost
        val leftContainer = host.findView(R.id.cl_widget_left_container) as ViewGroup?
        val rightContainer = host.findView(R.id.cl_widget_right_container) as ViewGroup?

        val leftRef: ViewGroup?
        val rightRef: ViewGroup?

        if (leftContainer == null || rightContainer == null) {
            leftRef = leftVideoLayout
            rightRef = rightVideoLayout
        } else {
            leftRef = leftContainer
            rightRef = rightContainer
        }

        val hasLeftAndRight: Boolean
        if (RoomDataManager.getInstance().seatCount == 60) {
            hasLeftAndRight = leftVideoLayout != null
        } else {
            hasLeftAndRight = leftVideoLayout != null && rightVideoLayout != null
        }

        if (hasLeftAndRight) {
            val chatBtnItem = FunctionBtnManager.getViewModel(ChatOperationButton::class.java)
            if (chatBtnItem != null) {
                // leftRef cannot be null here: either both containers exist or the guard above
                // ensured leftVideoLayout is set. The width adds only the start-side margin. For
                // example, children totalling 300px with a 30px start margin give 330. An empty
                // side counts as 0. The params must be MarginLayoutParams or the cast throws.
                val leftWidth = if (leftRef!!.childCount > 0) {
                    ChatOperationButton.totalChildWidth(leftRef) + (leftRef.getLayoutParams() as ViewGroup.MarginLayoutParams).let {
                        if (ViewUtils2.isRtl()) it.rightMargin else it.leftMargin
                    }
                } else {
                    0
                }

                // Unlike the left side, both margins are added. rightRef can be null in the
                // seatCount 60 case, which gives a width of 0.
                val rightWidth = if (rightRef != null && rightRef.childCount > 0) {
                    ChatOperationButton.totalChildWidth(rightRef) + (rightRef.getLayoutParams() as ViewGroup.MarginLayoutParams).let {
                        (it.leftMargin + it.rightMargin)
                    }
                } else {
                    0
                }

                val screenWidth = AppUtils4.getDisplayMetrics2().widthPixels
                StringBuilderLogger.logInt(
                    MiscUtils.buildString("measureChatBtnStyleV2: leftTotalW ", leftWidth, ", rightTotalW ", rightWidth, ", screenW "),
                    screenWidth,
                    "ChatBtnItem"
                )

                // operationProvider holds the current operator and the v3 one. Switching styles
                // means swapping which operator's view sits in the bar.
                val operationBtn = chatBtnItem.operationProvider

                // 更新样式到V3
                LogFacade.info("ChatOperationBtn", "updateStyle: Calling updateStyleToOld")
                LogFacade.info("ChatOperationBtn", "updateStyleToV3")
                val currentOperator = operationBtn.currentOperator
                if (currentOperator.styleType == 3) {
                    LogFacade.info("ChatOperationBtn", "updateStyleToV3: Already the v3 style, ignore")
                } else {
                    // The swap happens in place only if the current view is attached to a
                    // ViewGroup.
                    val currentView = currentOperator.view
                    val parent: ViewParent? = if (currentView != null) currentView.parent else null
                    if (parent is ViewGroup) {
                        // Put the v3 button at the position of the current one
                        var index = 0
                        for (i in 0 until parent.childCount) {
                            if (parent.getChildAt(i) === currentView) {
                                index = i
                                break
                            }
                        }
                        // The v3 size comes from layoutSize as a pair cast to Int. The trailing
                        // gap is 6dp, set as both rightMargin and marginEnd.
                        val v3Operator = operationBtn.v3Operator
                        val size = v3Operator.layoutSize
                        val width = size.first as Int
                        val height = size.second as Int
                        val params = LinearLayout.LayoutParams(width, height)
                        params.rightMargin = ScreenUtils.dpToPx(6.0f)
                        params.marginEnd = params.rightMargin
                        // The old view is removed first, so inserting at the same index puts the
                        // v3 view where the old one was. The v3 view is also detached from any
                        // earlier parent before it is added.
                        parent.removeViewAt(index)
                        val newView = v3Operator.view
                        if (newView != null) {
                            val oldParent = newView.parent
                            if (oldParent is ViewGroup) {
                                oldParent.removeView(newView)
                            }
                        }
                        parent.addView(newView, index, params)
                        operationBtn.currentOperator = v3Operator
                        v3Operator.refresh()
                    } else {
                        // Without a parent there is nothing to swap. The previous operator is
                        // refreshed and the v3 operator becomes current, with no view changes.
                        LogFacade.info("ChatOperationBtn", "setViewStyle style: 3")
                        val v3Operator = operationBtn.v3Operator
                        val previous = operationBtn.currentOperator
                        if (v3Operator !== previous) {
                            previous.refresh()
                            v3Operator.view
                            operationBtn.currentOperator = v3Operator
                        }
                    }
                }

                // Runs whether or not the style changed, passing the widths measured above and the
                // screen width in pixels.
                operationBtn.currentOperator.updateLayout(leftWidth, rightWidth, screenWidth)
            }
        }

        LiveLog.info("FunctionBtnComponent", "doRefreshRoomFunction isShopWindowBtnVisible=false")
    }

    /**
     * Margins are converted from dp to pixels once, when the class loads.
     */
    companion object {
        init {
            ScreenUtils.dpToPx(6.0f)
        }

        /**
         * wideMargin and compactMargin are the gaps between buttons in addViews; standardMargin
         * and tightMargin are the outer margins set in setUpListeners.
         */
        val wideMargin: Int = ScreenUtils.dpToPx(10.0f)
        val compactMargin: Int = ScreenUtils.dpToPx(8.0f)
        val standardMargin: Int = ScreenUtils.dpToPx(10.0f)
        val tightMargin: Int = ScreenUtils.dpToPx(2.0f)
    }

    /**
     * True only after the media-group join succeeded during room entry and at least one holds:
     * video hidden, voice room, video muted, broadcaster absent, or the user's own room.
     */
    object VisibilityCondition {
        fun shouldShow(): Boolean {
            return RoomHelper.getSessionState().isEnterRoomProcessJoinMediaGroupSuccess &&
                (RoomHelper.getSession().isVideoHidden ||
                RoomHelper.getSessionState().isVoiceRoom ||
                RoomHelper.getSessionState().isVideoMuted ||
                RoomHelper.getSessionState().isLiveBroadcasterAbsent ||
                RoomHelper.getSessionState().isMyRoom)
        }
    }
}
