/*
 * Drives vertical swipe-to-switch between live rooms. handleOnTouch feeds each move to
 * onRoomActionMove, which decides whether the gesture is a room swipe and, if so, shows and drags
 * a blurred snapshot of the neighbouring room. A lift goes to onActionUp, which either commits the
 * switch past switchThreshold or slides the snapshot back out. A commit updates
 * currentRoomPosition, reports the entry, drives the re-enter controller either immediately or
 * through hideNotLoadingView when downgrade is on, and notifies listeners. Positions are indexes
 * into the switcher state's room list; the update methods remap them when the list changes.
 */
package sg.cymeza.voicechat

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.Toast
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.locks.ReentrantLock
import sg.ixvalin.live.image.BlurredImage
import sg.dalvadex.live.abconfig.RotyLiveSettings
import sg.dalvadex.live.aidl.RoomStruct
import sg.dalvadex.live.aidl.RoomStructHelper
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.component.roomswitcher.LiveRoomSwitcher
import sg.dalvadex.live.room.RoomHelper

class RoomSwitchController(roomSwitcher: LiveRoomSwitcher) : RoomSwitcherHelper(roomSwitcher) {
    /**
     * 0 until a move qualifies as a vertical swipe, then FUNC_SWITCH_ROOM; onActionUp resets it.
     * handleOnTouch returns true while it is nonzero, so the gesture stays claimed.
     */
    @JvmField
    var mSwitchFunc = 0
    /**
     * Raw screen coordinates of the last ACTION_DOWN; every move and lift is measured as an offset
     * from them.
     */
    @JvmField
    var mUiDownRawX = 0f
    @JvmField
    var mUiDownRawY = 0f
    /**
     * True once the snapshot preview is showing for the current gesture; only then can onActionUp
     * commit a switch.
     */
    @JvmField
    var isSwitchUiShown = false
    /**
     * Set when a switch commits. On the next ACTION_DOWN, mAnimationIdle becomes its negation, so
     * while it is true no new swipe can start.
     */
    @JvmField
    var mSwitchingRoom = false
    /**
     * False while the slide-out animation runs or a switch is in progress; onRoomActionMove
     * refuses to act while it is false.
     */
    @JvmField
    var mAnimationIdle = true
    /**
     * Minimum absolute lift distance in pixels needed to commit. At its initial 0, any nonzero
     * distance commits once the preview is shown.
     */
    @JvmField
    var switchThreshold = 0
    /**
     * May be null when the layout lacks this view; every image helper checks for null and then
     * does nothing.
     */
    @JvmField
    val switchImage: BlurredImage? =
        activityService.findViewById(R.id.live_video_switch_image) as BlurredImage?
    @JvmField
    val mPendingTasks: CopyOnWriteArrayList<Runnable> = CopyOnWriteArrayList()
    /**
     * 1 when the finger moved down (positive distance), 2 when it moved up.
     */
    @JvmField
    var switchDirection = 0
    /**
     * Index in the room list of the room previewed by the current swipe, or -1 when there is none.
     */
    @JvmField
    var switchPosition = -1
    /**
     * Index of the room being watched, or -1 when it is unknown.
     */
    @JvmField
    var currentRoomPosition = -1
    /**
     * Once this reaches MAX_SWITCH_ROOM_PER_SESSION, onRoomActionMove refuses every further swipe.
     */
    @JvmField
    var mSwitchRoomCnt = 0
    /**
     * The platform's scaled touch slop; vertical movement below it is never treated as a swipe.
     */
    @JvmField
    val mTouchSlop = ViewConfiguration.get(activityService.context).scaledTouchSlop

    // 不同 switcher 的特定值
    @JvmField
    val mCanSwitchRoomOnRoomSwitcherVisibly = true // 固有值定为true
    @JvmField
    val mIsLiveRoomCatchupConfig = true // 固有值定为true


    /**
     * Limits the on-mic toast to one every 2000 ms.
     */
    @JvmField
    var lastShowToastTime: Long = 0
    /**
     * Views that hideNotLoadingView made INVISIBLE; showNotLoadingView2 restores them to VISIBLE
     * and empties the list.
     */
    @JvmField
    var mPendingInvisibleViews: ArrayList<View> = ArrayList()

    /**
     * Guards the room-list reads and position updates in onRoomActionMove and onActionUp.
     */
    @JvmField
    val mSwitchRoomLock = ReentrantLock()
    @JvmField
    val mShowNotLoadingView = DeferredIdleTask("showNotLoadingView")
    /**
     * Each callback is invoked in order after a committed switch, still inside the lock.
     */
    @JvmField
    val mSwitchSuccessListener: ArrayList<Callback4> = ArrayList()
    /** Set when a swipe commits a switch; the switch handler clears it once the switch is done. */
    var switchPending = false

    /** True while a switch started by code (an auto swipe) rather than by the user's finger runs. */
    var isAutoSwiping = false

    /** Whether the not-loading view waits for the main thread to go idle after the room's init. */
    var showNotLoadingOnIdle = PerformanceHelper.isDowngradeEnabled()

    /** The screen hosting the room switcher. */
    fun getActivityWrapper(): ComponentHost = activityService

    /** Moves the switch preview as a drag by (dx, dy) would. */
    fun updateTranslation(moveDiffRawX: Float, moveDiffRawY: Float, isMulHost: Boolean) =
        onRoomActionMove(moveDiffRawX, moveDiffRawY, isMulHost)

    /** Ends a swipe of distance dy as a lift would, committing the switch past the threshold. */
    fun finishSwipe(distanceRawY: Float, isMulHost: Boolean) {
        // The switch logic runs first, and only then is the auto-swipe flag cleared, so onActionUp
        // still sees it set.
        onActionUp(distanceRawY, isMulHost)
        isAutoSwiping = false
    }

    /**
     * Logs every event. ACTION_DOWN records the origin and resets the preview flag. CANCEL and UP
     * both end the gesture through onActionUp, always with isMultHost set to true.
     */
    fun handleOnTouch(event: MotionEvent, isMultHost: Boolean): Boolean {
        val msg = "LiveRoomSwitcher.handleOnTouch: event=" + event
        LogFacade.info(TAG, msg)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                mUiDownRawX = event.rawX
                mUiDownRawY = event.rawY
                isSwitchUiShown = false
                mAnimationIdle = !mSwitchingRoom
            }

            // Before the preview shows, a second finger stops the move from being tracked; once it
            // shows, moves keep updating whatever the pointer count.
            MotionEvent.ACTION_MOVE -> if ((if (isSwitchUiShown) event.pointerCount > 0 else event.pointerCount == 1)) {
                val moveDiffRawX = event.rawX - mUiDownRawX
                val moveDiffRawY = event.rawY - mUiDownRawY
                onRoomActionMove(moveDiffRawX, moveDiffRawY, isMultHost)
            }

            // A cancel is treated like a lift, so it can still commit a switch when the distance
            // is past the threshold.
            MotionEvent.ACTION_CANCEL -> onActionUp(
                event.rawY - mUiDownRawY,
                true
            )

            MotionEvent.ACTION_UP -> onActionUp(event.rawY - mUiDownRawY, true)
            else -> {}
        }
        // Because onActionUp resets mSwitchFunc, UP and CANCEL always return false here.
        return mSwitchFunc != 0
    }

    fun onActionUp(distanceRawY: Float, isMultHost: Boolean) {
        val roomSwitcher = roomSwitcher
        if (isSwitchUiShown) {
            mSwitchRoomLock.lock()
            try {
                val state = roomSwitcher.state
                // The room list is copied so that indexes stay stable for the whole commit.
                val rooms = ArrayList(state.rooms)
                val progressY = distanceRawY * 1.0f
                // For example, with a threshold of 200, a lift at -250 commits with direction 2,
                // while a lift at 150 slides the preview out.
                if (Math.abs(progressY) > switchThreshold / 1.0f) {
                    // The current room is read before currentRoomPosition is overwritten below,
                    // and this order must be kept.
                    val currentRoom = if ((currentRoomPosition >= 0 && currentRoomPosition < rooms.size)
                    ) (rooms[currentRoomPosition]) else (null)
                    mSwitchingRoom = true
                    switchPending = true
                    currentRoomPosition =
                        if (switchPosition >= 0) switchPosition else (0)
                    switchPosition = -1
                    switchDirection = if (distanceRawY > 0) (1) else (2)
                    state.prefetchForList(true)
                    // The target is null when the new position is out of range, for example when
                    // the list is empty.
                    val mTargetRoom = if (currentRoomPosition < rooms.size) (
                            rooms[currentRoomPosition]) else (null)
                    // do report here
                    EnterRoomStats.reportEnterRoom(
                        currentRoomPosition, mTargetRoom,
                        state.sceneType, state.source
                    )
                    YYLog.info(TAG, "onSwitchStart() called with: switchRs = [$mTargetRoom]")
                    val reEnterController = roomSwitcher.reEnterController
                    reEnterController.getComponentHost().getComponentBus()
                        .post(ComponentBusEvent.EVENT_ON_SWITCH_ROOM_PREPARING, null)
                    // With downgrade on, the from and to rooms are stored so that
                    // hideNotLoadingView starts the switch later. Otherwise both are cleared and
                    // the switch starts right away.
                    reEnterController.fromRoom = if (PerformanceHelper.isDowngradeEnabled()) currentRoom else null
                    reEnterController.toRoom = if (PerformanceHelper.isDowngradeEnabled()) mTargetRoom else null
                    if (!PerformanceHelper.isDowngradeEnabled()) {
                        reEnterController.startRoomSwitch(currentRoom, mTargetRoom)
                    }
                    // Queued tasks from the previous room are dropped, not run.
                    mPendingTasks.clear()
                    hideNotLoadingView(mTargetRoom)
                    for (res in mSwitchSuccessListener) {
                        res.onCallback()
                    }
                } else {
                    LogFacade.info(TAG, "onActionUp switch canceled")
                    // Under the threshold the preview slides out; the slide's end hides it and
                    // marks the animation idle again.
                    slideOutSwitchImage(distanceRawY)
                }
                isSwitchUiShown = false
            } finally {
                mSwitchRoomLock.unlock()
            }
        }
        mSwitchFunc = 0
    }

    fun onRoomActionMove(
        moveDiffRawX: Float,
        moveDiffRawY: Float,
        isMulHost: Boolean
    ) {
        val diffRawY = moveDiffRawY * 1.0f
        val touchSlop = mTouchSlop
        // The gesture becomes a room swipe once the vertical distance reaches the slop and half of
        // it exceeds the horizontal distance. With a slop of 24, dy=40 and dx=15 qualify (20 >
        // 15); dx=25 does not. Once set, the flag stays until onActionUp.
        if (mSwitchFunc == 0
            && Math.abs(diffRawY) >= touchSlop
            && Math.abs(diffRawY) * 0.5 > Math.abs(moveDiffRawX)
        ) {
            mSwitchFunc = FUNC_SWITCH_ROOM
        }
        if (mSwitchFunc != FUNC_SWITCH_ROOM) {
            LogFacade.info(TAG, "onRoomActionMove() funcTriggerByMove != FUNC_SWITCH_ROOM, skip")
            return
        }
        var canNotSwitchRoom = false
        // A user on a mic seat cannot leave the room by swiping.
        if ((RoomAccessor.getMicConnectController().isOnMic(uid).also {
                canNotSwitchRoom = it
            })) {
            // The toast repeats at most once every 2000 ms, however many moves arrive.
            if (System.currentTimeMillis() - lastShowToastTime >= 2000) {
                var value = ""
                try {
                    // If the first string lookup throws, a second resource lookup supplies the
                    // text.
                    value = ResUtils.getString(R.string.a86).toString()
                } catch (e: Exception) {
                    value = AppUtils4.getString2(R.string.a86).toString()
                }
                ToastUtils.showToast(Toast.LENGTH_SHORT, value)

                lastShowToastTime = System.currentTimeMillis()
            }
            if (canNotSwitchRoom) {
                LogFacade.info(TAG, "onRoomActionMove() can not switch")
                return
            }
        }
        // Swipes are refused while an animation or switch is in progress, after
        // MAX_SWITCH_ROOM_PER_SESSION switches, or when the host screen is no longer alive.
        if (!mAnimationIdle
            || mSwitchRoomCnt >= MAX_SWITCH_ROOM_PER_SESSION
            || !activityService.isAlive()
        ) {
            LogFacade.info(TAG, "onRoomActionMove() can not switch")
            return
        }
        val fileController = roomSwitcher
        if (fileController.state.sceneType == 77) {
            LogFacade.info(TAG, "onRoomActionMove() can not switch")
            return
        }
        mSwitchRoomLock.lock()
        val state = fileController.state
        val rooms = ArrayList(state.rooms)
        try {
            // Dragging back inside the slop hides the preview and clears the target, but the
            // gesture stays claimed, so moving out again shows a fresh preview.
            if (isSwitchUiShown && Math.abs(diffRawY) < touchSlop) {
                isSwitchUiShown = false
                switchPosition = -1
                hideSwitchImage(false)
            } else if (isSwitchUiShown && Math.abs(diffRawY) >= touchSlop) {
                moveSwitchImage(diffRawY, isMulHost)
            } else if (!isSwitchUiShown && Math.abs(diffRawY) > touchSlop && !rooms.isEmpty()) {
                LogFacade.info(TAG, "mSwitchRoomUiShown")
                isSwitchUiShown = true
                // A downward drag targets the previous room by adding size-1 modulo size; an
                // upward drag targets the next room. With 5 rooms at index 0, down gives (0+4)%5=4
                // and up gives 1; with an unknown current room the target is 0.
                val i: Int =
                    if (diffRawY > 0) (rooms.size - 1) else (1)
                switchPosition =
                    if (currentRoomPosition != -1) ((currentRoomPosition + i) % rooms.size) else (
                            0)
                state.preJoinCurrentRoom()
                // The value stored for the target index is what the preview loads.
                showSwitchImage(diffRawY, state.getRoomIdAt(switchPosition))
            } else if (!isSwitchUiShown && Math.abs(diffRawY) > touchSlop && rooms.isEmpty()) {
                LogFacade.info(
                    TAG,
                    "cannot switch current position=" + currentRoomPosition + " room list is empty"
                )
            }
        } finally {
            mSwitchRoomLock.unlock()
        }
    }


    /**
     * Animates the preview from its current drag offset to fully off-screen in the drag direction
     * over 100 ms. For a height of 1000 and a distance of +300, the offset is -700, so deltaY =
     * -1000 - (-700) = -300.
     */
    fun slideOutSwitchImage(distanceRawY: Float) {
        if (switchImage != null) {
            val lp = switchImage!!.layoutParams
            val deltaY =
                (if (distanceRawY > 0) -lp.height else lp.height) - switchImage!!.translationY.toInt()
            val animation: Animation = TranslateAnimation(
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, deltaY.toFloat()
            )
            animation.duration = 100
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    hideSwitchImage(false)
                    mAnimationIdle = true
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            // Cleared before the animation starts, so no new swipe can begin until the animation
            // ends.
            mAnimationIdle = false
            switchImage!!.startAnimation(animation)
            // The target is cleared at once, not when the animation ends.
            switchPosition = -1
        }
    }

    /**
     * GONE alone leaves any running animation in place; isRealHide also clears it.
     */
    fun hideSwitchImage(isRealHide: Boolean) {
        if (switchImage != null) {
            switchImage!!.visibility = View.GONE

            if (isRealHide) {
                switchImage!!.clearAnimation()
            }
        }
    }

    fun showSwitchImage(distanceRawY: Float, url: String?) {
        if (switchImage != null) {
            var imageUrl = url
            // The tag holds the last string loaded, so dragging toward the same room does not load
            // it again.
            if (switchImage!!.tag == null || switchImage!!.tag != imageUrl) {
                // Black-listed or downgraded devices do not load the snapshot
                if (!PerformanceHelper.isDowngradeEnabled()) {
                    if (PrefsUtils.getPrefs("app_status").getInt("key_black_device_fallback_config", 0) == 1
                        && PerformanceHelper.isBlackListDevice()
                    ) {
                        imageUrl = ""
                    }
                } else {
                    imageUrl = ""
                }
                switchImage!!.loadFromString(imageUrl)
                switchImage!!.tag = imageUrl
            }
            switchImage!!.visibility = View.VISIBLE
            moveSwitchImage(distanceRawY, false)
        }
    }

    /**
     * Places the preview so it enters from above on a downward drag and from below on an upward
     * drag, stopping at 0. With a height of 1000: +300 gives -700, +1200 gives 0 and -300 gives
     * 700.
     */
    fun moveSwitchImage(distanceRawY: Float, isMulHost: Boolean) {
        if (switchImage != null) {
            val lp = switchImage!!.layoutParams
            var translationY = 0f
            if (distanceRawY > 0) {
                if (0 > distanceRawY - lp.height) {
                    translationY = distanceRawY - lp.height
                }
            } else {
                if (0 < distanceRawY + lp.height) {
                    translationY = distanceRawY + lp.height
                }
            }
            switchImage!!.translationY = translationY
            if (isMulHost) {
                switchImage!!.bringToFront()
            }
        }
    }

    /** The view's id name for logs, or the raw id when it has none. */
    private fun idName(view: View): String = try {
        view.resources.getResourceEntryName(view.id)
    } catch (e: Exception) {
        view.id.toString()
    }

    /**
     * The tasks are copied and cleared under the monitor, then run outside it, so tasks added
     * while running wait for the next call.
     */
    fun runPendingActions() {
        val runnables: List<Runnable>
        synchronized(this) {
            runnables = ArrayList(mPendingTasks)
            mPendingTasks.clear()
        }
        for (r in runnables) {
            r.run()
        }
    }

    /**
     * Remaps the previewed room from the old list to the new one by owner uid. An out-of-range old
     * index gives -1.
     */
    fun updateSwitchPosition(
        sourceAll: List<RoomStruct>,
        sourceList: ArrayList<RoomStruct>
    ) {
        val position: Int

        position =
            if (switchPosition >= 0 && switchPosition < sourceAll.size) {
                RoomStructUtils.indexOfOwner(
                    sourceAll[switchPosition].ownerUid, sourceList
                )
            } else {
                -1
            }
        switchPosition = position

        LogFacade.warn(TAG, "updateSwitchPosition: $position")
    }

    /**
     * Remaps by owner uid like updateSwitchPosition, but falls back to the owner uid of the room
     * in RoomDataManager when the old index is out of range.
     */
    fun updateCurrentRoomPosition(
        sourceAll: List<RoomStruct>,
        sourceList: ArrayList<RoomStruct>
    ) {
        val position: Int =
            if ((currentRoomPosition >= 0 && currentRoomPosition < sourceAll.size)
            ) {
                RoomStructUtils.indexOfOwner(
                    sourceAll[currentRoomPosition].ownerUid, sourceList
                )
            } else {
                RoomStructUtils.indexOfOwner(RoomDataManager.getInstance().ownerUid, sourceList)
            }
        currentRoomPosition = position

        LogFacade.warn(TAG, "updateCurrentRoomPosition: $position")
    }


    fun showNotLoadingView2() {
        if (!mIsLiveRoomCatchupConfig) return
        if (mPendingInvisibleViews.isEmpty()) return

        val activity = activityService
        // Without this root view it returns early and keeps the pending list.
        val rootView = activity.findViewById(R.id.fl_rootview) as ViewGroup? ?: return

        YYLog.info(
            TAG,
            "showNotLoadingView() called, size=" + mPendingInvisibleViews.size
        )

        for (view in mPendingInvisibleViews) {
            // Only views that are still INVISIBLE are restored; views since set to GONE stay
            // hidden.
            if (view.visibility == View.INVISIBLE) {
                LogFacade.info(
                    TAG, "showNotLoadingView() called, show view = " + idName(view)
                )
                view.visibility = View.VISIBLE
            }
        }

        mPendingInvisibleViews.clear()
    }

    /**
     * Resets the preview's offset. With downgrade off, it prepares the switch here, because in
     * that mode the switch has already started.
     */
    fun hideNotLoadingView(targetRs: RoomStruct?) {
        if (switchImage != null) switchImage!!.translationY = 0f
        val downgradeEnabled = PerformanceHelper.isDowngradeEnabled()
        val roomSwitcher = roomSwitcher
        if (!downgradeEnabled) {
            roomSwitcher.reEnterController.prepareRoomSwitch()
        }
        // Special or normal target rooms skip the view hiding and the finish call; they only run
        // pending tasks and hide the preview after 300 ms.
        if (targetRs != null && (RoomStructHelper.isSpecialRoomType(targetRs) || RoomStructHelper.isNormalRoomType(
                targetRs
            )) || !mIsLiveRoomCatchupConfig
        ) {
            ThreadUtils2.postDelayed(Runnable {
                runPendingActions()
                hideSwitchImage(false)
            }, 300L)
            return
        }
        // Views left hidden by an earlier switch are restored first, so none of them stays
        // invisible for good.
        if (mPendingInvisibleViews.isNotEmpty()) {
            showNotLoadingView2()
            YYLog.warn(TAG, "hideNotLoadingView() called, pending is not empty")
        }

        val activity = activityService
        val rootView = activity.findViewById(R.id.live_business_layout_root) as ViewGroup?
        if (rootView == null) {
            mPendingInvisibleViews = ArrayList()
        } else {
            YYLog.info(TAG, "hideNotLoadingView() called")
            // Loading views stay visible while the room is switching
            val ignored: MutableSet<Int> = LinkedHashSet<Int>()
            ignored.add(R.id.layout_live_video_loading)
            ignored.add(R.id.live_loading_layout_container)
            ignored.add(R.id.ll_live_video_loading)
            ignored.add(R.id.fl_live_video_container)
            ignored.add(R.id.vs_live_video_loading)
            val invisibles: ArrayList<View> = ArrayList()
            // Each visible view that is not in the loading set is hidden and recorded for
            // showNotLoadingView2.
            for (view in ViewChildIterator(rootView)) {
                if (view.visibility == View.VISIBLE && !ignored.contains(view.id)) {
                    view.visibility = View.INVISIBLE
                    invisibles.add(view)
                    LogFacade.info(TAG, "hideNotLoadingView() called, hide view = " + idName(view))
                } else {
                    LogFacade.info(TAG, "hideNotLoadingView() called, skip view = " + idName(view))
                }
            }
            mPendingInvisibleViews = invisibles
        }

        val liveRoomCommonController = roomSwitcher.reEnterController
        // In downgrade mode, the start and prepare calls deferred from onActionUp run here, using
        // the stored from and to rooms.
        if (PerformanceHelper.isDowngradeEnabled()
        ) {
            liveRoomCommonController.startRoomSwitch(
                liveRoomCommonController.fromRoom,
                liveRoomCommonController.toRoom
            )
            liveRoomCommonController.prepareRoomSwitch()
        }
        // The switch finishes before pending tasks run and the preview is hidden.
        liveRoomCommonController.finishRoomSwitch()
        runPendingActions()
        hideSwitchImage(false)
    }

    /**
     * Does nothing for an empty URL or a missing image view.
     */
    fun translateAndShowSwitchImageView(snapshotUrl: String) {
        if (snapshotUrl.isNotEmpty() && switchImage != null) {
            switchImage!!.loadFromString(snapshotUrl)
            switchImage!!.tag = snapshotUrl
            var viewHeight = switchImage!!.height
            var layoutHeight = switchImage!!.layoutParams.height
            // With this setting on, the screen height replaces the view's own heights.
            if (RotyLiveSettings.fixLiveSwitchImageSwipeVisibilityError() && mIsLiveRoomCatchupConfig) {
                viewHeight = ScreenUtils.getScreenHeight(activityService.context)
                layoutHeight = viewHeight
            }
            LogFacade.info(TAG, "translateAndShowSwitchImageView(), viewHeight=$viewHeight")
            // A laid-out view starts one height above its slot and animates to 0 over 200 ms.
            // Otherwise it is just placed above by its layout height and shown without animation.
            if (viewHeight > 0) {
                switchImage!!.translationY = -viewHeight.toFloat()
                // Slides the image down into its slot once it is laid out.
                switchImage!!.post {
                    switchImage?.let {
                        it.visibility = View.VISIBLE
                        it.animate().translationY(0f).setDuration(200L).start()
                    }
                }
            } else {
                LogHelper3.log(
                    "translateAndShowSwitchImageView(), mSwitchImage.getLayoutParams().height=",
                    layoutHeight,
                    TAG
                )
                switchImage!!.translationY = -layoutHeight.toFloat()
                switchImage!!.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        @JvmField
        val TAG: String = LiveRoomSwitcher.TAG
        /**
         * The value mSwitchFunc takes once a move qualifies as a room swipe.
         */
        private const val FUNC_SWITCH_ROOM = 1
        private const val MAX_SWITCH_ROOM_PER_SESSION = 15
    }
}
