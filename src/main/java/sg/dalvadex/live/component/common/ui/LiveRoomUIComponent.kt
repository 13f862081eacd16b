/*
 * Base UI component of a live room: it finds and wires the room's views, sizes the video surface
 * container, and builds the multi-seat frame when the room is in multi mode. setupContentView,
 * initLivePageView and initViews (run again by onBizLayoutReady) fill the view fields; each lookup
 * in initViews runs only while its field is still null. A finished surface switch goes to
 * scheduleSurfaceLayoutUpdate, either directly or through a task posted to the RoomController.
 * That method updates the layout at once and then runs a debounced LayoutUpdateTask 300 ms later,
 * which may call setupMultiModeUI. Page 0 of mainPager is the shared "clear screen" state, read by
 * showMiniMenu, setupMultiModeUI, isPanelShown and onClearModeChanged. The component registers
 * itself as the ChatPanelController in attachParams.
 */
package sg.dalvadex.live.component.common.ui

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.view.MotionEvent
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.yy.iheima.widget.viewpager.ScrollablePage
import sg.ixvalin.live.image.BlurredImage
import sg.cymeza.voicechat.ActivityViewHolder
import sg.cymeza.voicechat.AlphaAnimationListener
import sg.cymeza.voicechat.AppUtils3
import sg.cymeza.voicechat.AppUtils4
import sg.cymeza.voicechat.AudienceComponent
import sg.cymeza.voicechat.BoolFormat
import sg.cymeza.voicechat.BooleanCallback
import sg.cymeza.voicechat.BusEvent
import sg.cymeza.voicechat.ChatPanelController
import sg.cymeza.voicechat.ChatPanelView
import sg.cymeza.voicechat.ChatStateListener
import sg.cymeza.voicechat.ClickActionHandler
import sg.cymeza.voicechat.CloseableCallback
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.ComponentHost
import sg.cymeza.voicechat.ComponentLifecycle
import sg.cymeza.voicechat.ComponentRunnable
import sg.cymeza.voicechat.DebugNotifier
import sg.cymeza.voicechat.FadeEndListener
import sg.cymeza.voicechat.FoldableDeviceUtil
import sg.cymeza.voicechat.GiftNotificationListener
import sg.cymeza.voicechat.IdLabelController
import sg.cymeza.voicechat.IntFieldAppender
import sg.cymeza.voicechat.LayoutMonitorTask
import sg.cymeza.voicechat.MultiFrameLayoutState as LayoutState
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LiveFloatWindowManager
import sg.cymeza.voicechat.LiveModeHideTask
import sg.cymeza.voicechat.LiveMultiTask
import sg.cymeza.voicechat.LiveRoomCallbacks
import sg.cymeza.voicechat.LiveRoomEventHandler
import sg.cymeza.voicechat.LiveRoomPageChangeListener
import sg.cymeza.voicechat.LiveUiNotifier
import sg.cymeza.voicechat.LiveVideoPagerAdapter
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.LogHelper3
import sg.cymeza.voicechat.LogHelper4
import sg.cymeza.voicechat.MicConnectSeatInfo
import sg.cymeza.voicechat.MotionEventDispatcher
import sg.cymeza.voicechat.MultiLayoutHelper
import sg.cymeza.voicechat.MultiRoomCallback
import sg.cymeza.voicechat.NamedRunnable
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.RecordVisibilityTask
import sg.cymeza.voicechat.RoomAccessor
import sg.cymeza.voicechat.RoomCallbackFunction
import sg.cymeza.voicechat.RoomCallbacks
import sg.cymeza.voicechat.RoomController
import sg.cymeza.voicechat.RoomDataManager
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.ServiceRegistry
import sg.cymeza.voicechat.SpeakerComponent
import sg.cymeza.voicechat.StringConcat2
import sg.cymeza.voicechat.StringFormatter
import sg.cymeza.voicechat.ThreadUtils2
import sg.cymeza.voicechat.TouchDispatchListener
import sg.cymeza.voicechat.ViewPagerSyncListener
import sg.cymeza.voicechat.ItemSizeLiveData
import sg.cymeza.voicechat.VoiceChatCallback
import sg.cymeza.voicechat.WindowSizeUtils
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.dalvadex.live.LiveVideoBaseActivity
import sg.dalvadex.live.LiveVideoOwnerActivity
import sg.dalvadex.live.abconfig.RotyLiveSettings
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.component.common.BaseLiveCommonComponent
import sg.dalvadex.live.component.common.LiveCommonApi
import sg.dalvadex.live.component.ui.MultiClickListenerImpComponent
import sg.dalvadex.live.micconnect.multi.view.MultiFrameLayout
import sg.dalvadex.live.mvvm.BaseMvvmComponent
import sg.dalvadex.live.room.LiveTag
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.widget.ChatGroupTopContainer
import sg.dalvadex.live.widget.LiveButtonContainer
import android.view.Gravity

abstract class LiveRoomUIComponent(help: ComponentHelp<*>) :
    BaseMvvmComponent(help),
    ChatPanelController, TouchDispatchListener {
    /**
     * Third pager, inflated from a ViewStub in initViews; a ViewPagerSyncListener on mainPager
     * keeps it on the main pager's page, and resetPagers puts it back on page 1.
     */
    @JvmField
    var animationPager // 动画组件
            : ViewPager? = null
    /**
     * Looked up by id only after the animation pager stub has been inflated, so it stays null
     * until then.
     */
    @JvmField
    var animationContainer // 动画容器
            : FrameLayout? = null
    /**
     * Same as animationContainer but for the action pager; it is found only once that pager's stub
     * has been inflated.
     */
    @JvmField
    var actionContainer // 动效容器
            : FrameLayout? = null
    /**
     * Each startFadeAnimation call assigns a new animator to this field.
     */
    @JvmField
    var animator: ValueAnimator? = null
    /**
     * While true, scheduleAutoHide neither removes nor posts surfaceLayoutTask.
     */
    @JvmField
    var autoHideDisabled: Boolean = false
    /**
     * Set in initLivePageView; the mini and close button calls go through LiveButtonContainer's
     * static helpers, and a null value turns showMiniMenu, hideButtons, setButtonsVisible and
     * updateTopRightButtons into no-ops.
     */
    @JvmField
    var buttonContainer: LiveButtonContainer? = null
    /**
     * setVisible toggles this container between VISIBLE and GONE; setPanelVisible and hidePanel
     * both go through it.
     */
    @JvmField
    var chatGroupContainer //群聊容器
            : ChatGroupTopContainer? = null
    /**
     * Page content of the main pager, found by id in initViews; it is also returned from
     * getComponentsContainer.
     */
    @JvmField
    var componentsContainer // 组件容器
            : FrameLayout? = null

    /**
     * 游戏放大按钮
     */
    @JvmField
    var gameEnlargeView: ImageView? = null
    /**
     * Kept so the fold-layout callback in handleGameEnlarge can apply the same seat position
     * again.
     */
    @JvmField
    var gameEnlargeSeatInfo //游戏按钮所在seat
            : MicConnectSeatInfo? = null
    /**
     * Holds the last requested visibility, even when the view is hidden because the live has
     * ended.
     */
    @JvmField
    var gameEnlargeVisible //游戏按钮是否可见
            : Boolean = false
    @JvmField
    var layoutInitialized //  初始化界面
            : Boolean = false
    /**
     * Created only when mainPager is a ScrollablePage; while it is null,
     * updateRecordButtonVisibility returns early and the record-button refresh in setupMultiModeUI
     * and onClearModeChanged is skipped.
     */
    @JvmField
    var mainPageHelper //主选项卡 类
            : IdLabelController? = null
    /**
     * Page 0 means the clear-screen state and page 1 is the default page set in initViews.
     */
    @JvmField
    var mainPager: ViewPager? = null
    /**
     * setupMultiModeUI looks this up again by id each time it gets past its guards;
     * removeMultiFrameLayout sets it to null.
     */
    @JvmField
    var multiFrameLayout: MultiFrameLayout? = null
    /**
     * The LayoutUpdateTask posted last; scheduleSurfaceLayoutUpdate removes it before posting a
     * new one, so this path keeps at most one delayed update queued.
     */
    @JvmField
    var pendingSurfaceTask: LayoutUpdateTask? = null
    @JvmField
    var watermarkView //水印布局
            : View? = null
    /**
     * Obtained once from RoomCallbacks in determineMultiOrNormal; later calls only change its
     * visibility.
     */
    @JvmField
    var multiModeView: View? = null
    /**
     * Created lazily by handleGameEnlarge; it holds the global layout listener and the attached
     * flag that guards adding and removing that listener.
     */
    @JvmField
    var foldLayoutHelper: ActivityViewHolder? = null
    /**
     * The cast runs on first access of liveActivity and throws ClassCastException if the view's
     * context is not a LiveVideoBaseActivity.
     */
    @JvmField
    val activityHolder: Lazy<LiveVideoBaseActivity> =
        lazy { view.context as LiveVideoBaseActivity }
    /**
     * Returned as switchView; LayoutUpdateTask resets its margins and resizes it to the screen
     * size.
     */
    @JvmField
    var videoSwitchImage: BlurredImage? = null //直播视频切换 图片
    /**
     * Second pager, inflated from a ViewStub in initViews and kept on the main pager's page by a
     * ViewPagerSyncListener.
     */
    @JvmField
    var actionPager //动效组件
            : ViewPager? = null
    /**
     * Built on the first getMultiLayoutHelper call made while multiFrameLayout exists; once built,
     * later calls return it unchanged.
     */
    @JvmField
    var multiLayoutHelper //多人 界面 布局帮助类
            : MultiLayoutHelper? = null
    @JvmField
    var pagerAdapter: LiveVideoPagerAdapter? = null
    @JvmField
    var rootView: FrameLayout? = null
    /**
     * Posted by scheduleAutoHide with a 5000 ms delay; cancelSurfaceTask, and onDestroy through
     * it, remove it from the queue.
     */
    @JvmField
    val surfaceLayoutTask: Runnable = ComponentRunnable(this, 2)
    @JvmField
    var surfaceContainer: ViewGroup? = null
    @JvmField
    var pendingFlag: Boolean = false

    /** Set once the owner's surface container has been shown for the live. */
    @JvmField
    var surfaceShown: Boolean = false

    /**
     * setupMultiModeUI compares each new state with this one to skip a rebuild. It replaces the
     * value only after the multi frame layout has been found.
     */
    @JvmField
    var lastLayoutState: LayoutState =
        LayoutState(-1, false, false, false, false, false, false)

    val liveActivity: LiveVideoBaseActivity
        get() = activityHolder.value

    /**
     * Moves all three pagers to page 1 without smooth scrolling; a pager that is still null is
     * skipped.
     */
    final override fun resetPagers() {
        mainPager?.setCurrentItem(1, false)
        actionPager?.setCurrentItem(1, false)
        animationPager?.setCurrentItem(1, false)
    }

    /**
     * Runs the immediate part of a post-switch update and then debounces the rest. The surface
     * params are refitted, and the record button is updated with isClear true only when mainPager
     * is on page 0. Example: calls at t=0 and t=100 ms leave only the second task queued, which
     * runs near t=400 ms.
     */
    fun scheduleSurfaceLayoutUpdate(reason: String) {
        LogFacade.info(
            TAG,
            StringConcat2.concat("doSurfaceViewLayoutUpdateAfterSwitchAnimation() called with: from = ", reason)
        )
        // A multi frame that is left over while the session is not multi-live gets its foldable
        // gaps hidden, and the mini button is hidden.
        if (multiFrameLayout != null && !RoomHelper.sessionState().isMultiLive) {
            adaptFoldableLayout()
            hideButtons()
        }
        if (RoomHelper.sessionState().isNormalLive) {
            if (!FoldableDeviceUtil.isFoldableDevice()) {
                FoldableDeviceUtil.isFoldableDevice()
            }
        } else {
            FoldableDeviceUtil.isFoldableDevice()
        }
        updateSurfaceLayoutParams()
        val pager = mainPager
        updateRecordButtonVisibility(pager != null && pager.currentItem == 0)
        // Removing the older task first keeps a burst of switches from running the layout update
        // once per call.
        val pending = pendingSurfaceTask
        if (pending != null) {
            ThreadUtils2.removeCallbacks(pending)
        }
        val task = LayoutUpdateTask(reason, this)
        ThreadUtils2.postDelayed(task, 300L)
        pendingSurfaceTask = task
    }

    /**
     * Deferred half of scheduleSurfaceLayoutUpdate; it holds a strong reference to the component
     * until it runs or is removed from the queue.
     */
    class LayoutUpdateTask(taskName: String, @JvmField val senderComponent: LiveRoomUIComponent) :
        NamedRunnable(taskName) {
        override fun run() {
            // The task may run after the screen has closed, so it stops if the activity is
            // finishing or destroyed.
            if (senderComponent.liveActivity.isFinishingOrDestroyed()) {
                return
            }
            val roomMode = RoomHelper.sessionState().roomMode
            YYLog.info(
                TAG,
                "updateSurfaceViewLayoutInternal() called with: from = $name, roomMode = $roomMode"
            )
            // In a multi-live session the seats are rebuilt only if a frame already exists or the
            // room is a voice room, has multiRoomFlag set, or is the user's own room; the (false,
            // false) arguments let setupMultiModeUI return early when its state is unchanged.
            if (RoomHelper.sessionState().isMultiLive) {
                if (senderComponent.multiFrameLayout != null || RoomHelper.sessionState().isVoiceRoom || RoomHelper.session().multiRoomFlag || RoomHelper.sessionState().isMyRoom) {
                    LogHelper3.log(
                        "updateSurefaceViewLayout() multi room type :",
                        RoomHelper.sessionState().multiRoomType,
                        TAG
                    )
                    senderComponent.setupMultiModeUI(false, false)
                }
                // Both branches call switchOrientation whenever the activity is not
                // portrait-locked; the multi branch only adds the seat rebuild before it.
                if (!senderComponent.liveActivity.isPortraitLocked()) {
                    senderComponent.liveActivity.switchOrientation()
                }
            } else if (!senderComponent.liveActivity.isPortraitLocked()) {
                senderComponent.liveActivity.switchOrientation()
            }
            // The game enlarge button is hidden on every run, because the seat it was placed on
            // may have moved.
            senderComponent.handleGameEnlarge(false, null)
            // In the multi-live floating-window mode the mini menu is shown under showMiniMenu's
            // own conditions; otherwise the buttons are hidden.
            if (LiveFloatWindowManager.isMultiLive2()) {
                senderComponent.showMiniMenu()
                RoomHelper.sessionState().isMyRoom
            } else {
                senderComponent.hideButtons()
            }
            // The switch image has its side margins cleared. Its params are reassigned only when
            // its size differs from the screen size, for example 1080x2340 against params of
            // 1080x2200.
            val switchImage = senderComponent.videoSwitchImage
            if (switchImage != null) {
                val imageLayoutParams: ViewGroup.MarginLayoutParams =
                    switchImage.layoutParams as ViewGroup.MarginLayoutParams
                imageLayoutParams.leftMargin = 0
                imageLayoutParams.rightMargin = 0
                val screenWidth =
                    ScreenUtils.getScreenWidth(senderComponent.view.context)
                val screenHeight =
                    ScreenUtils.getScreenHeight(senderComponent.view.context)
                if (imageLayoutParams.width != screenWidth || imageLayoutParams.height != screenHeight) {
                    imageLayoutParams.width = screenWidth
                    imageLayoutParams.height = screenHeight
                    switchImage.layoutParams = imageLayoutParams
                }
            }
        }
    }

    /**
     * Prefers to post a LiveMultiTask to the RoomController; if there is no controller or post
     * returns false, the update is scheduled directly.
     */
    override fun onSurfaceSwitchFinished(from: String) {
        if (liveActivity.isFinishingOrDestroyed()) {
            return
        }
        val controller = (component as ServiceRegistry).get(
            RoomController::class.java
        )
        if (controller == null || !controller.post(
                LiveMultiTask(
                    6,
                    this,
                    from
                )
            )
        ) {
            scheduleSurfaceLayoutUpdate(from)
        }
    }

    final override fun getButtonContainer(): LiveButtonContainer? {
        return buttonContainer
    }

    /**
     * Looks up the root, button and chat-group views and the surface container, then subscribes
     * LiveRoomEventHandler to seven bus events.
     */
    open fun initLivePageView() {
        LogFacade.info(TAG, "initLivePageView")
        rootView = view.findViewById(R.id.fl_rootview) as FrameLayout?
        val chatButton =
            view.findViewById(R.id.btn_container_layout) as LiveButtonContainer?
        buttonContainer = chatButton
        if (chatButton != null) {
            // The listener is the LiveCommonApi service cast to BaseLiveCommonComponent; the cast
            // throws if the registry has no such service or it is of another type.
            chatButton.listener = (component as ServiceRegistry).get(
                LiveCommonApi::class.java
            ) as BaseLiveCommonComponent
        }
        val chatGroup =
            view.findViewById(R.id.chat_group_container_layout) as ChatGroupTopContainer?
        chatGroupContainer = chatGroup
        if (chatGroup != null) {
            chatGroup.listener = (component as ServiceRegistry).get(
                LiveCommonApi::class.java
            ) as BaseLiveCommonComponent
        }

        surfaceContainer =
            view.findViewById(R.id.fl_live_video_container) as ViewGroup?
        layoutInitialized = true
        // These are the bus events that LiveRoomEventHandler reacts to, among them room entry,
        // start of video play, the live-end view, and joining or leaving the mic.
        viewModel.observeEvents(
            this,
            arrayOf(
                ComponentBusEvent.EVENT_ON_LIVE_END_VIEW_SHOW,
                ComponentBusEvent.EVENT_LIVE_ENTER_ROOM_SUCCEED,
                ComponentBusEvent.EVENT_ON_ROOM_LAZY_1500_INIT_COMPONENT_DO_NOT_USE,
                ComponentBusEvent.EVENT_LIVE_START_PLAY_VIDEO,
                ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT,
                ComponentBusEvent.EVENT_LEAVE_MIC,
                ComponentBusEvent.EVENT_JOIN_MIC
            ),
            LiveRoomEventHandler(this)
        )
    }

    final override fun resetCurrentPage() {
        mainPager?.currentItem
    }

    /**
     * 判断是否可以 展示浮窗
     */
    open fun isMiniWindowAllowed(): Boolean {
        // Returns true only when the gift listener exists and is not showing, the keyboard is
        // hidden, no alert dialog is showing, and the room callbacks exist and report not
        // connected; a missing service gives false.
        val subA =
            (component as ServiceRegistry).get(LiveRoomCallbacks::class.java)
        val giftE =
            component.get(
                GiftNotificationListener::class.java
            )
        if (giftE != null && !giftE.isShowing() && liveActivity.keyboardHide) {
            val dialog = liveActivity.alertDialog
            if ((dialog == null || !dialog.isDialogShowing()) && subA != null && !subA.isConnected()) {
                return true
            }
        }
        return false
    }

    /**
     * Runs only when the layout-monitor setting or DebugNotifier is enabled; the LayoutMonitorTask
     * runs on the work executor, and when neither flag is on, onResult is never called.
     */
    fun runOnLayoutChanged(target: View?, onResult: (Int) -> Unit) {
        if (RotyLiveSettings.enableLiveRoomLayoutViewMonitor() || DebugNotifier.enabled) {
            AppExecutors.instance().workExecutor().execute(LayoutMonitorTask(target, 1, this, onResult))
        }
    }

    /**
     * 核心页面 布局适配
     */
    fun updateSurfaceLayoutParams() {
        // Works only with FrameLayout params; a null container also fails the is-check and returns
        // here. The target is a copy with zero margins, no gravity, the screen width and the
        // activity's content height.
        val originalParams = surfaceContainer?.layoutParams
        if (originalParams !is FrameLayout.LayoutParams) {
            return
        }

        // Copying keeps the other fields of the container's params and leaves the current object
        // untouched, so the comparison below can read the old values.
        val newParams = FrameLayout.LayoutParams(originalParams)

        newParams.leftMargin = 0
        newParams.topMargin = 0
        newParams.rightMargin = 0
        newParams.bottomMargin = 0
        newParams.gravity = Gravity.NO_GRAVITY

        val screenWidth = ScreenUtils.getScreenWidth(view.context)
        newParams.width = screenWidth
        val contentHeight = WindowSizeUtils.getContentHeight(liveActivity)
        newParams.height = contentHeight

        // When the container is gone or the activity is closing, only the state is logged and no
        // params are set.
        if (surfaceContainer == null || liveActivity.isFinishingOrDestroyed()) {
            YYLog.info(
                TAG,
                "updateSurfaceLayoutParamsIfNeeded() called with: source=setDefaultSurfaceLiveLayout, state invalid, container = [" + (surfaceContainer != null) + "], isFinishedOrFinishing() = " + liveActivity.isFinishingOrDestroyed()
            )
        } else {
            if (surfaceContainer != null && newParams === surfaceContainer?.layoutParams) {
                LogFacade.warn(
                    TAG,
                    "updateSurfaceLayoutParamsIfNeeded() called with source=setDefaultSurfaceLiveLayout, should not change layout params directly " + describeLayoutParams(newParams)
                )
            }
            val container = surfaceContainer
            if (container != null) {
                val currentLayoutParams = container.layoutParams as FrameLayout.LayoutParams
                // All seven compared fields equal means nothing is set, which avoids a needless
                // layout pass; for example a change from height 2200 to 2340 at the same width and
                // margins takes the assigning branch.
                if (currentLayoutParams.leftMargin == newParams.leftMargin && currentLayoutParams.rightMargin == newParams.rightMargin && currentLayoutParams.bottomMargin == newParams.bottomMargin && currentLayoutParams.topMargin == newParams.topMargin && currentLayoutParams.height == newParams.height && currentLayoutParams.width == newParams.width && currentLayoutParams.gravity == newParams.gravity) {
                    LogHelper4.logWithTag(
                        "updateSurfaceLayoutParamsIfNeeded() source=setDefaultSurfaceLiveLayout, same layoutParams, layout = ",
                        describeLayoutParams(newParams),
                        TAG
                    )
                } else {
                    YYLog.info(
                        TAG,
                        "updateSurfaceLayoutParamsIfNeeded() called with source=setDefaultSurfaceLiveLayout, layout = " + describeLayoutParams(
                            newParams
                        )
                    )
                    container.layoutParams = newParams
                }
            }
        }
        // The target params are logged on every path, including the invalid-state path.
        LogHelper4.logWithTag(
            "setDefaultSurfaceLiveLayout, new params = ",
            describeLayoutParams(newParams),
            TAG
        )
    }

    /**
     * Does nothing without mainPageHelper; when isClear is false a RecordVisibilityTask is posted,
     * and when it is true only the log line runs.
     */
    fun updateRecordButtonVisibility(isClear: Boolean) {
        if (mainPageHelper == null) {
            return
        }
        LogFacade.info(
            TAG,
            BoolFormat.format("setRecordBtnVisibilityWithClear isClear:", isClear)
        )
        if (!isClear) {
            ThreadUtils2.post(RecordVisibilityTask())
        }
    }

    /** After joining or leaving the mic, the seats are rebuilt for the new mic state. */
    fun updateVoiceEnableWhenUpMic() {
        LogFacade.info(TAG, "updateVoiceEnableWhenUpMic")
        setupMultiModeUI(true, false)
    }

    /**
     * When RoomDataManager's layoutType equals 60 the first layout is used, otherwise the second.
     * The decor view is then handed to runOnLayoutChanged with a callback that does nothing.
     */
    open fun setupContentView() {
        LogFacade.info(TAG, "setupContentView")
        val layoutId =
            if (RoomDataManager.instance().layoutType == 60) R.layout.al else R.layout.ak
        liveActivity.setContentView(layoutId)
        runOnLayoutChanged(
            liveActivity.window.decorView.rootView
        ) { _: Int -> }
    }

    /**
     * Returning false means the touch is never consumed here.
     */
    final override fun onTouch(view: View, event: MotionEvent): Boolean {
        return false
    }

    fun showMiniMenu() {
        LogFacade.info(TAG, "showMiniAndCloseMenu")
        // The mini button is shown only with a button container, a multi-live session, the multi
        // float-window switch equal to 1, and the main pager either missing or not on page 0; in
        // every other case nothing changes.
        if (buttonContainer != null && RoomHelper.sessionState().isMultiLive && RotyLiveSettings.getMultiFloatWindowSwitch() == 1) {
            val pager = mainPager
            if (pager == null || pager.currentItem != 0) {
                val container = buttonContainer
                if (container != null) {
                    LiveButtonContainer.showMiniButton(container, true)
                    return
                }
            }
        }
    }

    /**
     * The surface params are refitted before the mic-connect controller is told the show view is
     * ready, so it sees the final size.
     */
    final override fun onShowViewReady() {
        YYLog.info(TAG, "setShowViewToSdk needSetShowViewCallBack:true")
        updateSurfaceLayoutParams()
        RoomAccessor.micConnectController().notifyShowView("setShowView")
    }

    /**
     * The business layout (and the video switch image stub) was just inflated: the view lookups
     * that found nothing before run again; views already found are kept.
     */
    final override fun onBizLayoutReady() {
        LogFacade.info(TAG, "onBizLayoutReady")
        initViews()
    }

    /**
     * Rebuilds the multi-seat frame. The call stops early when the activity is not
     * portrait-locked, when there is no surface container, or while the live is in the floating
     * window.
     */
    override fun setupMultiModeUI(isUpdateSeats: Boolean, forceRefreshMultiUILayout: Boolean) {
        if (!liveActivity.isPortraitLocked()) {
            YYLog.info(
                TAG,
                "setUIInMultiMode() called with: isUpdateSeats = " + isUpdateSeats + ", isOrientationLandscape is true"
            )
            return
        }
        if (surfaceContainer == null) {
            YYLog.info(
                TAG,
                "setUIInMultiMode() called with: isUpdateSeats = " + isUpdateSeats + ", surfaceViewContainer is null"
            )
            return
        }
        if (LiveFloatWindowManager.isLiveInFloatWindow) {
            YYLog.info(
                TAG,
                "setUIInMultiMode() called with: isUpdateSeats = " + isUpdateSeats + ", isLiveInFloatWindow is true"
            )
            return
        }
        // The game enlarge button is hidden first, because the seat layout it is anchored to is
        // about to change.
        handleGameEnlarge(false, null)
        RoomHelper.sessionState().ownerUid()
        val newLayoutState = LayoutState(0)
        val isEmptyMultiFrameLayout: Boolean
        // With the first-frame fix enabled, a missing or childless frame counts as empty and
        // forces a rebuild even when the state is unchanged.
        if (RotyLiveSettings.multiRoomLayoutFirstFrameTooFastFix()) {
            val current = multiFrameLayout
            isEmptyMultiFrameLayout = current == null || current.childCount <= 0
        } else {
            isEmptyMultiFrameLayout = false
        }
        LogFacade.info(
            TAG,
            StringFormatter.format(
                "setUIInMultiMode forceRefreshMultiUILayout:",
                forceRefreshMultiUILayout,
                ",  isEmptyMultiFrameLayout:",
                isEmptyMultiFrameLayout,
                ", lastState:"
            ).append(this.lastLayoutState).append(", currentState:").append(newLayoutState)
                .toString()
        )
        // The rebuild is skipped only when it is not forced, the frame is not empty, the state
        // equals lastLayoutState and the frame is already VISIBLE; for example an unforced call
        // with 3 children, an equal state and a VISIBLE frame returns here.
        if (!forceRefreshMultiUILayout && !isEmptyMultiFrameLayout && this.lastLayoutState == newLayoutState) {
            val current = multiFrameLayout
            if (current != null && current.visibility == View.VISIBLE) {
                return
            }
        }
        // A change of multi-room type since the last saved state is reported to the multi-live
        // component before the frame is rebuilt.
        if (this.lastLayoutState.multiRoomType != RoomHelper.sessionState().multiRoomType) {
            val pKMultiLiveComponent = liveActivity.getMultiLiveComponent()
            pKMultiLiveComponent?.onMultiRoomTypeChanged()
        }
        // If a frame already exists while the user is in their own multi-live room, the
        // VoiceChatCallback's onHangup runs before the frame is looked up again.
        if (multiFrameLayout != null && RoomHelper.sessionState().isMyRoom && RoomHelper.sessionState().isMultiLive) {
            val voiceChatCallback =
                (component as ServiceRegistry).get(VoiceChatCallback::class.java)
            voiceChatCallback?.onHangup()
        }
        // The safe cast gives null when the view is missing; returning at that point leaves
        // lastLayoutState unchanged, so the next call tries again.
        multiFrameLayout =
            view.findViewById(R.id.live_multi_view) as? MultiFrameLayout
        if (multiFrameLayout == null) {
            return
        }
        val multiRoomCallback =
            (component as ServiceRegistry).get(MultiRoomCallback::class.java)
        multiRoomCallback?.setMultiFrameLayout(multiFrameLayout)
        // The state is saved only once a frame is found; it is what the next call compares
        // against.
        lastLayoutState = newLayoutState
        updateSurfaceLayoutParams()
        FoldableDeviceUtil.isFoldableDevice()
        val listener =
            component.get(VoiceChatCallback::class.java)
        if (listener != null) {
            listener.attachContext(view.context)
            val layout = multiFrameLayout
            if (layout != null) {
                for (id in MultiFrameLayout.micViewIds) {
                    layout.getItemView(id)
                }
            }
        }
        val layout = multiFrameLayout
        if (layout != null) {
            // The frame applies its multi layout, the foldable gaps are hidden, and the frame is
            // shown; the bus event lets other components read the new params, and clicks go to the
            // MultiClickListenerImpComponent.
            layout.applyMultiModeLayout()
            val marginParams = layout.layoutParams as ViewGroup.MarginLayoutParams

            adaptFoldableLayout()
            LogFacade.info("MultiFrameLayout", "showView")
            layout.layoutHelper.show()
            if (layout.visibility != View.VISIBLE) {
                layout.visibility = View.VISIBLE
            }
            view.componentBus.post(
                ComponentBusEvent.EVENT_ON_MULTI_FRAME_LAYOUT_PARAM_CHANGED,
                null
            )
            val multiClickListener =
                component.get(MultiClickListenerImpComponent::class.java)
            LogFacade.debug(TAG, "multiClickListener:$multiClickListener")
            layout.clickProcessor = multiClickListener
            val voiceChatCallback2 =
                component.get(VoiceChatCallback::class.java)
            voiceChatCallback2?.onRetry()
        }
        val multiRoomCallback2 =
            component.get(MultiRoomCallback::class.java)
        multiRoomCallback2?.onReconnect()
        // Page 0 (clear screen) resumes the seat items and any other page pauses them;
        // onClearModeChanged applies the same rule.
        val pager = mainPager
        val isClear = pager != null && pager.currentItem == 0
        if (isClear) {
            multiFrameLayout?.resumeItems()
        } else {
            multiFrameLayout?.pauseItems()
        }
        // The mic controller is told the UI changed and refreshes its seat views before the
        // buttons are set for the clear state.
        RoomAccessor.micConnectController().notifyUiUpdated("setUI")
        RoomAccessor.micConnectController().refreshSeatViews()
        updateTopRightButtons(isClear)
        // 更新录像按钮
        val helper = mainPageHelper
        if (helper != null) {
            val btnRecord = helper.leftIcon
            btnRecord?.visibility = if (isClear) View.VISIBLE else View.GONE
        }
        if (mainPageHelper != null) {
            LiveUiNotifier.shared.refreshRecordButton()
        }
        LiveUiNotifier.shared.refresh()
    }

    final override fun getSurfaceContainer(): ViewGroup? {
        return surfaceContainer
    }

    /**
     * Runs only on foldable devices; it hides the two gap views tagged foldable_multi_frame_left
     * and foldable_multi_frame_right in the frame's parent.
     */
    final override fun adaptFoldableLayout() {
        if (!FoldableDeviceUtil.isFoldableDevice()) {
            return
        }
        YYLog.info(TAG, "checkFoldableDeviceAdaption() called")
        val screenWidth = AppUtils4.getDisplayMetrics().widthPixels
        WindowSizeUtils.getScreenWidth()
        val parent: ViewParent? = multiFrameLayout?.parent
        if (parent is ViewGroup) {
            val contentView = parent
            if (multiFrameLayout != null) {
                RoomHelper.sessionState().isMultiLive
            }
            val leftGapView =
                contentView.findViewWithTag<View?>("foldable_multi_frame_left")
            leftGapView?.visibility = View.GONE

            val rightGapView =
                contentView.findViewWithTag<View?>("foldable_multi_frame_right")
            rightGapView?.visibility = View.GONE
        }
    }

    /**
     * The reason is only logged; visibility is applied through setVisible to the chat group
     * container.
     */
    override fun setPanelVisible(visible: Boolean, reason: Any?) {
        LogFacade.info(TAG, "setPanelVisible visible=$visible reason=$reason")
        setVisible(visible)
    }

    /** The blurred image shown while the room switches. */
    override val switchView: View?
        get() = videoSwitchImage

    /**
     * Looked up on each access, so it is null while rootView is null or has no such child.
     */
    override val tipView: View?
        get() = rootView?.findViewById(R.id.live_switch_tip)

    override fun hideSwitchTip() {
        tipView?.visibility = View.GONE
    }

    /** After a switch the surface layout is brought up to date for the new room. */
    override fun refreshPanel(reason: String) {
        scheduleSurfaceLayoutUpdate(reason)
    }

    /**
     * The enabled flag is inverted into the chat panel's forbid flag; nothing happens when no
     * ChatPanelView is registered.
     */
    override fun setMessageEnabled(enabled: Boolean) {
        (component as ServiceRegistry).get(ChatPanelView::class.java)?.setTextForbid(!enabled)
    }

    /** The live-end page takes over: the chat panel is hidden. */
    override fun hidePanel() {
        setVisible(false)
    }

    override fun setVisible(visible: Boolean) {
        chatGroupContainer?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    final override fun hideButtons() {
        val container = buttonContainer
        if (container != null) {
            LiveButtonContainer.showMiniButton(container, false)
        }
    }

    final override fun getComponentsContainer(): FrameLayout? {
        return componentsContainer
    }

    final override fun getRootView2(): FrameLayout? {
        return rootView
    }

    /**
     * 触发事件分发
     */
    final override fun dispatchTouch(listener: TouchDispatchListener?, event: MotionEvent?) {
        // A null listener or event is ignored; otherwise MotionEventDispatcher handles the event.
        if (listener != null && event != null) MotionEventDispatcher.dispatch(listener, event)
    }

    final override fun isSurfaceVisible(): Boolean {
        return true
    }

    /**
     * Showing puts up the close button and then the mini button under showMiniMenu's conditions;
     * hiding calls only hideButtons, which hides the mini button.
     */
    final override fun setButtonsVisible(visible: Boolean) {
        val container = buttonContainer ?: return
        if (visible) {
            LiveButtonContainer.showCloseButton(container, true)
            showMiniMenu()
            RoomHelper.sessionState().isMyRoom
            return
        }
        hideButtons()
    }

    /**
     * After the field is cleared, the next setupMultiModeUI looks the frame up again by id.
     */
    final override fun removeMultiFrameLayout() {
        rootView?.removeView(multiFrameLayout)
        multiFrameLayout = null
    }

    final override fun cancelSurfaceTask() {
        ThreadUtils2.removeCallbacks(surfaceLayoutTask)
    }

    final override fun onBitmapReady(bitmap: Bitmap?) {
        val layout = multiFrameLayout
        if (layout != null) {
            for (id in MultiFrameLayout.micViewIds) {
                layout.getItemView(id)
            }
        }
    }

    /**
     * Each lookup runs only while its field is still null, so a second call after late inflation
     * fills only the gaps. The main pager is set up only when it is a ScrollablePage.
     */
    final override fun initViews() {
        if (gameEnlargeView == null) {
            val enlargeView = view.findViewById(R.id.iv_game_enlarge) as ImageView?
            gameEnlargeView = enlargeView
            enlargeView?.setOnClickListener(ClickActionHandler(this, 1))
        }
        if (RotyLiveSettings.fixLiveRoomNavDisplay()) {
            val navSpaceFix = view.findViewById<View>(R.id.live_room_nav_bug_fix)
            navSpaceFix?.visibility = View.VISIBLE
        }
        if (componentsContainer == null) {
            componentsContainer =
                view.findViewById(R.id.fl_components_container) as FrameLayout?
        }
        if (videoSwitchImage == null) {
            videoSwitchImage =
                view.findViewById(R.id.live_video_switch_image) as BlurredImage?
        }
        if (mainPager == null) {
            val pager = view.findViewById(R.id.view_pager) as ViewPager?
            mainPager = pager
            if (pager is ScrollablePage) {
                pager.dragging = true
                val currentPager = mainPager
                if (currentPager != null) {
                    currentPager.addOnPageChangeListener(LiveRoomPageChangeListener(this))
                    val speakerComponent =
                        (component as ServiceRegistry).get(SpeakerComponent::class.java)
                    currentPager.setOnTouchListener(speakerComponent?.pagerTouchListener())
                    liveActivity
                    // The two ids name the views used by the adapter's pages, the components
                    // container and the extra info page.
                    val pageIds = LiveVideoPagerAdapter.PageIds(
                        R.id.fl_components_container,
                        R.id.extra_info_page
                    )
                    val adapter = LiveVideoPagerAdapter(pageIds)
                    pagerAdapter = adapter
                    val canSwipeDown = liveActivity is LiveVideoOwnerActivity
                    // The adapter and its IdLabelController reference each other: the controller
                    // is built over the adapter and then set as the adapter's labelController.
                    val helper = IdLabelController(
                        adapter,
                        view as ComponentHost
                    )
                    mainPageHelper = helper
                    val currentAdapter = pagerAdapter
                    if (currentAdapter != null) {
                        currentAdapter.labelController = helper
                    }
                    currentPager.adapter = currentAdapter
                    // Starting on page 1 with an offscreen limit of 2 keeps all three pages (0 to
                    // 2) attached, so swiping to the clear page does not recreate views.
                    currentPager.setCurrentItem(1)
                    currentPager.offscreenPageLimit = 2
                    if (currentPager is ScrollablePage) {
                        currentPager.scrolling = true
                    }
                }
            }
        }
        // After inflate the ViewStub is replaced in the hierarchy, so a later lookup of the stub
        // id returns null and the pager is not inflated twice.
        if (actionPager == null) {
            val actionPagerStub =
                view.findViewById(R.id.vs_view_pager_action) as ViewStub?
            val inflated = actionPagerStub?.inflate()
            if (inflated is ViewPager) {
                actionPager = inflated
                liveActivity
                val safePageIds = LiveVideoPagerAdapter.PageIds(
                    R.id.fl_components_container_action,
                    R.id.extra_info_page_action
                )
                inflated.adapter = LiveVideoPagerAdapter(safePageIds)
                inflated.setCurrentItem(1)
                inflated.offscreenPageLimit = 2
                val pager = mainPager
                // The sync listener keeps the action pager on the main pager's page; it is
                // attached only if mainPager was already found above.
                pager?.addOnPageChangeListener(ViewPagerSyncListener(pager, inflated))
                if (actionContainer == null) {
                    actionContainer =
                        view.findViewById(R.id.fl_components_container_action) as FrameLayout?
                }
            }
        }
        // The animation pager is set up the same way as the action pager, with its own page ids
        // and its own sync listener on mainPager.
        if (animationPager == null) {
            val animPagerStub =
                view.findViewById(R.id.vs_view_pager_animation) as ViewStub?
            val inflated = animPagerStub?.inflate()
            if (inflated is ViewPager) {
                animationPager = inflated
                liveActivity
                val animPageIds = LiveVideoPagerAdapter.PageIds(
                    R.id.fl_components_container_animation,
                    R.id.extra_info_page_animation
                )
                inflated.adapter = LiveVideoPagerAdapter(animPageIds)
                inflated.setCurrentItem(1)
                inflated.offscreenPageLimit = 2
                val pager = mainPager
                pager?.addOnPageChangeListener(ViewPagerSyncListener(pager, inflated))
                if (animationContainer == null) {
                    animationContainer =
                        view.findViewById(R.id.fl_components_container_animation) as FrameLayout?
                }
            }
        }

        // 获取水印
        if (watermarkView == null) {
            watermarkView = view.findViewById(R.id.watermark_layout)
        }
    }

    final override fun getMultiFrameLayout(): MultiFrameLayout? {
        return multiFrameLayout
    }

    /**
     * 获取游戏的可见性
     */
    final override fun isGameEnlargeVisible(): Boolean {
        return gameEnlargeVisible
    }

    /**
     * Returns null while there is no frame, and in that case nothing is cached, so a later call
     * can still build the helper.
     */
    final override fun getMultiLayoutHelper(): MultiLayoutHelper? {
        if (multiLayoutHelper == null) {
            val layout = multiFrameLayout
            multiLayoutHelper = if (layout != null) {
                MultiLayoutHelper(layout)
            } else {
                null
            }
        }
        return multiLayoutHelper
    }

    /**
     * Besides the auto-hide task, the page helper's refresh and update runnables are removed, so
     * they do not run after destroy.
     */
    override fun onDestroy(owner: LifecycleProvider?) {
        super.onDestroy(owner)
        cancelSurfaceTask()
        val helper = mainPageHelper
        if (helper != null) {
            ThreadUtils2.removeCallbacks(helper.refreshRunnable)
            ThreadUtils2.removeCallbacks(helper.updateListener)
        }
    }

    /**
     * The LiveModeHideTask is posted to the surface container's queue only for a valid session
     * that is not preparing; with no container nothing is posted.
     */
    override fun onResume(owner: LifecycleProvider?) {
        super.onResume(owner)
        if (RoomHelper.sessionState().isValid && !RoomHelper.sessionState().isPreparing) {
            surfaceContainer?.post(LiveModeHideTask(this, 3))
        }
    }

    /** The seat items' area, created for the multi frame on first request. */
    private var itemSizeData: ItemSizeLiveData? = null

    /** Told when the seat frame changes; set by a component that follows the seats (null clears). */
    private var frameCallback: VoiceChatCallback? = null

    /**
     * The data is cached once it is created; while there is no frame, null is returned and nothing
     * is cached, so the layout listener is added at most once per cached data.
     */
    final override fun getItemSizeData(): ItemSizeLiveData? {
        itemSizeData?.let { return it }
        val layout = multiFrameLayout ?: return null
        val data = ItemSizeLiveData()
        // Every layout pass of the seat frame re-emits its on-screen area and tells the callback.
        layout.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            val area = Rect()
            // getGlobalVisibleRect returns false when the frame is fully off screen, which keeps
            // the last emitted area.
            if (v.getGlobalVisibleRect(area)) {
                data.value = area
            }
            frameCallback?.onMicFrameChanged()
        }
        // A frame that is already laid out gets its current area at once, instead of waiting for
        // the next layout pass.
        if (layout.width > 0 && layout.height > 0) {
            val area = Rect()
            if (layout.getGlobalVisibleRect(area)) {
                data.value = area
            }
        }
        itemSizeData = data
        return data
    }

    final override fun setCallback(callback: VoiceChatCallback?) {
        frameCallback = callback
    }

    /** A tap inside the components container toggles the floating buttons. */
    final override val container: View?
        get() = componentsContainer

    final override val floatingView: View?
        get() = buttonContainer

    /** Page 0 of the main pager is the clear-screen state; any other page shows the panel. */
    final override fun isPanelShown(): Boolean {
        // Returns false while there is no main pager.
        val pager = mainPager ?: return false
        return pager.currentItem != 0
    }

    /** Each finished touch restarts the buttons' auto-hide timer. */
    final override fun onTouchFinished() {
        scheduleAutoHide()
    }

    /** Detaches the room UI's views from their parents so the destroyed screen does not keep them. */
    final override fun clearViews() {
        listOfNotNull<View>(multiFrameLayout, surfaceContainer, componentsContainer, rootView).forEach { v ->
            (v.parent as? ViewGroup)?.removeView(v)
        }
    }

    final override fun getGameEnlargeView(): ImageView? {
        return gameEnlargeView
    }

    final override fun getChatGroupContainer(): ChatGroupTopContainer? {
        return chatGroupContainer
    }

    final override fun setUpListeners() {
    }

    /**
     * Makes this component available to others as the ChatPanelController; detachParams removes
     * that entry.
     */
    final override fun attachParams(manager: ServiceRegistry) {
        manager.register(
            ChatPanelController::class.java,
            this
        )
    }

    final override fun detachParams(manager: ServiceRegistry) {
        manager.remove(ChatPanelController::class.java)
    }

    /**
     * 游戏全屏按钮
     */
    final override fun handleGameEnlarge(visible: Boolean, info: MicConnectSeatInfo?) {
        // Does nothing until initViews has found the view. The requested state is recorded before
        // the checks, so the fold callback can apply it again later.
        LogFacade.info(TAG, "handleGameEnlargeView needVisible:$visible seatInfo:$info")
        if (gameEnlargeView == null) {
            return
        }
        gameEnlargeVisible = visible
        gameEnlargeSeatInfo = info
        // The button is shown only when requested and the live has not ended. It is moved only
        // when it was not already visible, so a repeated call keeps the old position.
        if (visible && !liveActivity.liveEnded) {
            if (gameEnlargeView!!.visibility != View.VISIBLE) {
                AppUtils3.setVisibilityIfChanged(View.VISIBLE, gameEnlargeView)
                val layoutParams: FrameLayout.LayoutParams =
                    gameEnlargeView!!.layoutParams as FrameLayout.LayoutParams
                if (info != null) {
                    // The bottom of the button sits 10 dp above the bottom of the seat; for
                    // example top 400, height 300, 30 px for 10 dp and a 120 px button give
                    // topMargin 550.
                    layoutParams.topMargin =
                        info.top + info.height - ScreenUtils.dpToPx(10f) - layoutParams.height
                }
                gameEnlargeView!!.layoutParams = layoutParams
            }
        } else {
            AppUtils3.setVisibilityIfChanged(View.GONE, gameEnlargeView)
            // A hide request detaches the global layout listener and returns. A show request after
            // the live has ended also hides the button, but then goes on to attach the listener
            // below.
            if (!visible) {
                val viewHolder = foldLayoutHelper
                // attached is true while the global layout listener is registered. It guards
                // against removing the listener twice.
                if (viewHolder != null && viewHolder.attached) {
                    viewHolder.attached = false
                    val contentView = viewHolder.contentView
                    if (contentView != null) {
                        val observer = contentView.viewTreeObserver
                        observer?.removeOnGlobalLayoutListener(
                            viewHolder.lazyValue.value as ViewTreeObserver.OnGlobalLayoutListener?
                        )
                    }
                }
                return
            }
        }
        // The holder is created once; its callback hides the button when dismissed is true and
        // otherwise applies the last requested visibility and seat again.
        if (foldLayoutHelper == null) {
            val holder = ActivityViewHolder(liveActivity)
            foldLayoutHelper = holder
            holder.listener = object : BooleanCallback {
                override fun onResult(dismissed: Boolean) {
                    val enlargeView = gameEnlargeView ?: return
                    if (dismissed) {
                        enlargeView.visibility = View.GONE
                        return
                    }
                    handleGameEnlarge(
                        gameEnlargeVisible,
                        gameEnlargeSeatInfo
                    )
                }
            }
        }
        val viewHolder = foldLayoutHelper
        // The attached flag keeps the same global layout listener from being added more than once.
        if (viewHolder != null && !viewHolder.attached) {
            viewHolder.attached = true
            val contentView = viewHolder.contentView
            if (contentView != null) {
                val observer = contentView.viewTreeObserver
                observer?.addOnGlobalLayoutListener(
                    viewHolder.lazyValue.value as ViewTreeObserver.OnGlobalLayoutListener?
                )
            }
        }
    }

    /**
     * 是否显示多人
     */
    final override fun determineMultiOrNormal(isMultiMode: Boolean) {
        // Entering multi mode the first time obtains and binds the multi view, clears the playback
        // state and closes the CloseableCallback. Later calls only show or hide that view.
        LogFacade.info(TAG, BoolFormat.format("determineShowMultiOrNormal isMultiMode:", isMultiMode))
        if (isMultiMode) {
            val roomCallbacks =
                (component as ServiceRegistry).get(RoomCallbacks::class.java)
            if (roomCallbacks != null) {
                roomCallbacks.onEnterMultiMode()
                val chatStateListener =
                    component.get(ChatStateListener::class.java)
                // The members entry lays itself out again for the multi mode (its onStart).
                chatStateListener?.onStart()
                val componentLifecycle =
                    component.get(ComponentLifecycle::class.java)
                componentLifecycle?.onMultiMode()
                if (multiModeView == null) {
                    multiModeView = roomCallbacks.obtainMultiView()
                    this.runOnLayoutChanged(multiModeView,
                        RoomCallbackFunction(0))
                    roomCallbacks.bindMultiView()
                    roomCallbacks.setMultiViewShown(true)
                    (component.get(
                        LiveCommonApi::class.java
                    ) as BaseLiveCommonComponent).clearPlaybackState()
                    val clearable =
                        component.get(
                            CloseableCallback::class.java
                        )
                    clearable?.onClose()
                }
            }
            // Without RoomCallbacks no view is created, so this shows only a view obtained by an
            // earlier call.
            multiModeView?.visibility = View.VISIBLE
        } else {
            multiModeView?.visibility = View.GONE
        }
        val audience =
            (component as ServiceRegistry).get(AudienceComponent::class.java)
    }

    final override fun scheduleAutoHide() {
        // The owner's screen never auto-hides. Each call restarts the 5 s timer, so touches at t=0
        // and t=3 s make the task run at t=8 s.
        if (!autoHideDisabled && view.context !is LiveVideoOwnerActivity) {
            ThreadUtils2.removeCallbacks(this.surfaceLayoutTask)
            ThreadUtils2.postDelayed(this.surfaceLayoutTask, 5000L)
        }
    }

    /**
     * Fades a value from 1 to 0 over the system short animation time; the listeners apply the
     * value and react to the end.
     */
    open fun startFadeAnimation() {
        animator = ValueAnimator.ofFloat(1.0f, 0.0f)
        animator?.addListener(FadeEndListener(this))
        animator?.addUpdateListener(AlphaAnimationListener(this))
        animator?.setDuration(
            view.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        )
        animator?.start()
    }

    /**
     * The mini button is shown when the screen is not clear and hidden when it is.
     */
    fun updateTopRightButtons(isClear: Boolean) {
        LogFacade.info(TAG,
            BoolFormat.format("changeTopRightBtnVisibility(), isClear=", isClear)
        )
        val container = buttonContainer ?: return
        LiveButtonContainer.showMiniButton(container, !isClear)
    }

    companion object {
        @JvmField
        val TAG: String = LiveTag.ofModule(
            "base",
            LiveTag.Category.UI,
            "LiveBizBase"
        )
        @JvmField
        val sFlagHolder: Lazy<Boolean> = lazy { false }

        /**
         * Counts every descendant, but not the group itself; a group with 2 children, one of them
         * holding 3 views, gives 5.
         */
        @JvmStatic
        fun countChildViews(group: ViewGroup): Int {
            var total = group.childCount
            for (i in 0 until group.childCount) {
                val child = group.getChildAt(i)
                if (child is ViewGroup) {
                    total += countChildViews(child)
                }
            }
            return total
        }

        @JvmStatic
        fun describeLayoutParams(params: FrameLayout.LayoutParams): String {
            val className = params.javaClass.simpleName
            val left = params.leftMargin
            val right = params.rightMargin
            val bottom = params.bottomMargin
            val top = params.topMargin
            val height = params.height
            val width = params.width
            val sb = StringBuilder()
            sb.append(className)
            sb.append("{ leftMargin = ")
            sb.append(left)
            sb.append(" rightMargin =")
            sb.append(right)
            IntFieldAppender.append(sb, " bottomMargin =", bottom, " topMargin =", top)
            IntFieldAppender.append(sb, " height =", height, " width =", width)
            return sb.append(" }").toString()
        }

        // 清屏状态切换时同步多人布局、右上角按钮与录像按钮
        @JvmStatic
        fun onClearModeChanged(component: LiveRoomUIComponent, isClear: Boolean) {
            val layout = component.multiFrameLayout
            if (layout != null) {
                if (isClear) {
                    layout.resumeItems()
                } else {
                    layout.pauseItems()
                }
            }
            component.updateTopRightButtons(isClear)
            val helper = component.mainPageHelper
            if (helper != null) {
                helper.leftIcon?.visibility = if (isClear) View.VISIBLE else View.GONE
            }
            if (component.mainPageHelper != null) {
                LiveUiNotifier.shared.refreshRecordButton()
            }
            LiveUiNotifier.shared.refresh()
        }
    }
}
