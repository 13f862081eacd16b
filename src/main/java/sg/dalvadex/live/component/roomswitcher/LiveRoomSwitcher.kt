/*
 * Coordinates swipe switching between live rooms using the current room list puller, a switch
 * controller and a handler that enters rooms. The controller tracks the switch threshold, swipe
 * UI, current position and switch counter. setUpListeners builds the puller through onRoomEvent
 * from the list type and tab kept in RoomDataManager, sizes the threshold and prefetches rooms.
 * onRoomEvent swaps in a new puller, moves the RoomListManager listener to it and recomputes the
 * current position. The RoomController overrides read that list and position to report the current
 * room, step to a neighbour for auto switching or re-enter the current room, and touch events go
 * to the controller. Lifecycle callbacks publish or clear the list context on
 * LiveFloatWindowService and unregister the puller on destroy.
 */
package sg.dalvadex.live.component.roomswitcher

import android.os.Looper
import android.text.TextUtils
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import sg.cymeza.voicechat.ComponentHost
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.ServiceRegistry
import sg.cymeza.voicechat.DisplayUtils
import sg.cymeza.voicechat.EnterRoomStats
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.ListUtils
import sg.cymeza.voicechat.LiveRoomSwitchHandler
import sg.cymeza.voicechat.LiveRuntimeFlags
import sg.cymeza.voicechat.MotionEventDispatcher
import sg.cymeza.voicechat.RoomController
import sg.cymeza.voicechat.RoomDataManager
import sg.cymeza.voicechat.RoomEnterRequest
import sg.cymeza.voicechat.RoomListCache
import sg.cymeza.voicechat.RoomListFilter
import sg.cymeza.voicechat.RoomListManager
import sg.cymeza.voicechat.RoomListPuller
import sg.cymeza.voicechat.RoomSwitchController
import sg.cymeza.voicechat.ServiceGlobals
import sg.cymeza.voicechat.ShowNotLoadingTask
import sg.cymeza.voicechat.TouchDispatchListener
import sg.cymeza.voicechat.UiThreadUtils
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.core.component.AbstractComponent
import sg.cymeza.voicechat.ylog_info
import sg.cymeza.voicechat.ylog_warn
import sg.dalvadex.live.abconfig.RotyLiveSettings
import sg.dalvadex.live.aidl.RoomStruct
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.component.common.AudienceLiveCommonComponent
import sg.dalvadex.live.component.common.LiveCommonApi
import sg.dalvadex.live.livefloatwindow.LiveFloatWindowService
import sg.dalvadex.live.room.LiveTag
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.roompull.data.RoomCreatorParams
import sg.cymeza.voicechat.AlbumTabPresenter

/**
 * Registered as the RoomController while attached; the overrides read this.state at call time, so
 * a puller swapped in by onRoomEvent is seen at once.
 */
class LiveRoomSwitcher(help: ComponentHelp<*>) : AbstractComponent<AlbumTabPresenter, ComponentBusEvent, ComponentHost>(help),
    RoomController, TouchDispatchListener {
    //region Components
    @JvmField
    var state = RoomListPuller(0, null, this)
    /**
     * Owns the swipe threshold, current room position, switch counter and lock, switching flag and
     * the pending-task queue used below.
     */
    val controller = RoomSwitchController(this)
    /**
     * Performs the room entry used for re-entry in isSpeaking.
     */
    val reEnterController = LiveRoomSwitchHandler(this)
    @JvmField
    val switchHolder = EnterRoomStats()
    //endregion

    //region UI
    override fun initViews() {

    }

    override fun connect() {
        val controller = this.controller
        // One unit past the threshold on the negative side, e.g. a threshold of 600 gives -601, so
        // the distance exceeds the threshold rather than equalling it.
        val target = -(controller.switchThreshold + 1).toFloat()
        controller.isSwitchUiShown = false
        controller.isAutoSwiping = true
        // The switch UI is marked hidden and auto swiping set before the translation is applied,
        // and the swipe is then finished at the same offset.
        controller.updateTranslation(0.0f, target, false)
        controller.finishSwipe(target, false)
    }

    override fun disconnect() {
        controller.hideSwitchImage(true)
    }

    override fun setUpListeners() {
        val listType = RoomDataManager.getInstance().listType
        val tabId = RoomDataManager.getInstance().tabId
        val intent = (view as ComponentHost).intent
        // A missing intent or extra yields 0; for list type 1002 onRoomEvent uses this as the size
        // of the follow part.
        val followIndex = intent?.extras?.getInt("extra_reminder_follow_index", 0) ?: 0
        // Returns early without rebuilding if RoomDataManager reports the same list type and tab
        // as the current puller.
        onRoomEvent(listType, followIndex, tabId)

        YYLog.info(RoomSwitchController.TAG, "initPkTaskExecutor() called, disablePkTaskExecutorOpt is true")
        val displayMetrics = DisplayUtils.getDisplayMetrics()
        // A third of the screen height, e.g. 2400 px gives 800.
        val switchDistanceThreshold = (displayMetrics.heightPixels / 3)
        // Only fills in an unset threshold, so a positive value set earlier through setMicMode is
        // kept.
        if (controller.switchThreshold <= 0) {
            controller.switchThreshold = switchDistanceThreshold
        }

        //request roomlist for swipe page
        if (ServiceGlobals.isBound()) {
            // Prefetch and load-more run only while ServiceGlobals reports bound; otherwise the
            // list is just what onRoomEvent read from the caches.
            state.prefetchForList(false)
            state.loadMoreIfNeeded()//预加载下一个load页
        }
    }

    override fun setMicMode(threshold: Int) {
        // Any value is accepted here; a value of 0 or less is replaced by the screen-based default
        // on the next setUpListeners.
        controller.switchThreshold = threshold
    }
    //endregion

    //region Lifecycle
    override fun onResume(helper: LifecycleProvider?) {
        super.onResume(helper)
        // While resumed the float window service holds no list context: type 0 and an empty tab
        // buffer.
        LiveFloatWindowService.listType = 0
        val tabIdBuilder = LiveFloatWindowService.tabIdBuilder
        tabIdBuilder.delete(0, tabIdBuilder.length)
    }

    override fun onPause(helper: LifecycleProvider?) {
        super.onPause(helper)
        val c = this.state
        // On pause the current puller's type and source are copied out for the float window
        // service; the buffer is cleared first so nothing from an earlier pause remains.
        LiveFloatWindowService.listType = c.sceneType
        val tabIdBuilder = LiveFloatWindowService.tabIdBuilder
        tabIdBuilder.delete(0, tabIdBuilder.length)
        tabIdBuilder.append(c.source)
    }

    override fun onDestroy(helper: LifecycleProvider?) {
        super.onDestroy(helper)
        ylog_info(TAG, "onDestroy")
        val c = this.state
        val listType = c.sceneType
        val tabId = c.source
        // Same key as addListener in onRoomEvent, with a null source mapped to empty, so the
        // listener registered there is the one removed.
        RoomListManager.get(listType, tabId ?: "").removeListener(c)
        YYLog.info(RoomListPuller.TAG, "deInit() listType = $listType, tabId = $tabId")
        // Cancels any pending not-loading view scheduled in onEvent.
        controller.mShowNotLoadingView.cancel()
    }
    //endregion

    //region Implementations
    override fun getEvents(): Array<ComponentBusEvent> {
        // Only these three events reach onEvent.
        return arrayOf(
            ComponentBusEvent.EVENT_LIVE_START_PLAY_VIDEO,
            ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT,
            ComponentBusEvent.EVENT_ON_LIVE_END_VIEW_SHOW
        )
    }

    override fun onEvent(event: ComponentBusEvent, data: SparseArray<Any>?) {
        when (event) {
            // Once video starts playing, the puller prefetches neighbouring rooms.
            ComponentBusEvent.EVENT_LIVE_START_PLAY_VIDEO -> state.prefetchNeighbors()

            ComponentBusEvent.EVENT_ON_LIVE_END_VIEW_SHOW,
            ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT -> {
                val controller = this.controller
                // With showNotLoadingOnIdle the view is deferred until the thread is idle, bounded
                // by a 1500 ms timeout; otherwise showNotLoadingView2 shows it immediately.
                if (controller.showNotLoadingOnIdle) {
                    val roomId = RoomHelper.getSessionState().roomId()
                    YYLog.info(
                        RoomSwitchController.TAG,
                        "showNotLoadingView() called, add idle handle for roomId = $roomId"
                    )
                    val task = ShowNotLoadingTask(roomId, controller)
                    val scheduler = controller.mShowNotLoadingView
                    // Cancel runs before the new task is set, so an earlier schedule is cleared
                    // before this one starts.
                    scheduler.cancel()
                    scheduler.task = task
                    // fall back to a timeout in case the main thread never becomes idle
                    UiThreadUtils.postDelayed(scheduler.timeoutRunnable, 1500L)
                    // Looper.myQueue uses the calling thread's looper, so this event must arrive
                    // on a thread that has one.
                    Looper.myQueue().addIdleHandler(scheduler.idleHandler)
                    return
                }
                controller.showNotLoadingView2()
            }

            else -> {}
        }
    }

    override fun attachParams(componentManager: ServiceRegistry) {
        // Makes this component the RoomController that other components look up; detachParams
        // removes it again.
        componentManager.register(RoomController::class.java, this)
    }

    override fun detachParams(componentManager: ServiceRegistry) {
        componentManager.unregister(RoomController::class.java)
    }
    //endregion

    //region Proxy RoomController
    override fun isSwipeEnabled(): Boolean {
        return true
    }

    override fun dispatchTouch(event: TouchDispatchListener?, motionEvent: MotionEvent?) {
        // Nothing is dispatched without both a listener and an event.
        if (event == null || motionEvent == null) return
        MotionEventDispatcher.dispatch(event, motionEvent)
    }

    override fun onRoomEvent(listType: Int, index: Int, source: String?) {
        val c = this.state
        // Same list type and equal source (TextUtils.equals treats two nulls as equal) keeps the
        // current list and does not recompute the position.
        if (c.sceneType == listType && TextUtils.equals(c.source, source)) {
            ylog_info(TAG, "init ignore for same parameter, listType: $listType, tabId: $source")
            return
        }
        val n = RoomListPuller(listType, source, this)
        val type = n.sceneType
        val tabId = n.source
        val pullerTag = RoomListPuller.TAG
        YYLog.info(pullerTag, "init() listType = $type, tabId = $tabId")
        // RoomDataManager is updated before the list is built, so a later setUpListeners reads
        // these values.
        RoomDataManager.getInstance().listType = type
        RoomDataManager.getInstance().tabId = tabId
        n.inited = true
        // With switching unsupported the new puller gets an empty list and is not added as a
        // RoomListManager listener, yet it still replaces the old puller below.
        val supported = n.switchConfig().isSupported()
        if (!supported) {
            ylog_info(pullerTag, "switchLiveSupport is false")
            n.rooms = ArrayList()
        } else {
            // The tab id narrows the cache query only when present and the type is not 1002; for
            // 1002 the tab id instead picks between the follow and recommend parts.
            val params = if (!TextUtils.isEmpty(tabId) && type != 1002) {
                RoomCreatorParams<Any>(type, tabId)
            } else {
                RoomCreatorParams<Any>(type)
            }
            var list: MutableList<RoomStruct>
            if (type == 1002) {
                // the first `index` rooms are the follow list, the rest are recommendations
                val all = ArrayList(RoomListCache.query(params))
                var size = all.size
                // size becomes min(index, all.size).
                if (index <= size) {
                    size = index
                }
                if (all.isEmpty()) {
                    list = ArrayList()
                } else {
                    // With 10 cached rooms and index 4, an empty tabId gives rooms 0..3 and a
                    // non-empty one gives rooms 4..9; index 0 with empty tabId makes size 0, so
                    // all 10 are returned; a negative index counts as 0 and an index past the end
                    // gives an empty list.
                    if (TextUtils.isEmpty(tabId) && size > 0) {
                        YYLog.info(pullerTag, "fetch follow list ")
                        list = all.subList(0, size)
                    } else {
                        YYLog.info(pullerTag, "fetch recommend list: ${all.size}")
                        list = all.subList(if (index < 0) 0 else minOf(index, all.size), all.size)
                    }
                }
            } else {
                list = ArrayList(RoomListCache.query(params))
                // Falls back to the list held by RoomListManager when the cache has nothing for
                // these params.
                if (ListUtils.isEmpty(list)) {
                    list = ArrayList(RoomListManager.get(type, tabId ?: "").getRoomList())
                }
                if (type == 71) {
                    // append rooms of list type 70 whose owners are not in the list yet
                    val extraParams = RoomCreatorParams<Any>(70)
                    // Owners are collected before appending, so each type 70 room is compared only
                    // against the rooms already in the type 71 list.
                    val ownerUids = HashSet<Int>()
                    val extraRooms = ArrayList(RoomListCache.query(extraParams))
                    for (i in 0 until list.size) {
                        ownerUids.add(list[i].ownerUid)
                    }
                    for (i in 0 until extraRooms.size) {
                        val room = extraRooms[i]
                        if (!ownerUids.contains(room.ownerUid)) {
                            list.add(room)
                        }
                    }
                } else if (type == 75) {
                    // Type 75 pulls from the type 3 list only when the session owner's room is
                    // missing.
                    if (list.any { it.ownerUid == RoomHelper.getSessionState().ownerUid() }) {
                        ylog_info(
                            pullerTag,
                            "appendRoomListForPopular ignore, already container ${RoomHelper.getSessionState().ownerUid()}"
                        )
                    } else {
                        val recommendRooms = RoomListManager.getByType(3).getRoomList()
                        // A non-empty list gets only the session owner's room from the recommend
                        // list, placed first; an empty list takes the whole recommend list.
                        if (!ListUtils.isEmpty(list)) {
                            val head = recommendRooms.firstOrNull {
                                it.ownerUid == RoomHelper.getSessionState().ownerUid()
                            }
                            if (head != null) {
                                ylog_info(pullerTag, "appendRoomListForPopular use head recommendRoomList")
                                list.add(0, head)
                            }
                        } else {
                            list.addAll(recommendRooms)
                            ylog_info(pullerTag, "appendRoomListForPopular use all recommendRoomList")
                        }
                    }
                }
            }
            // Filtering runs on the assembled list whichever branch built it, and the listener key
            // matches the one used by onDestroy and the removal below.
            n.rooms = RoomListFilter.filter(type, tabId, list)
            RoomListManager.get(type, tabId ?: "").addListener(n)
            ylog_info(pullerTag, "switchLiveSupport is true, roomList.size=${n.rooms.size}")
        }
        // The old puller is unregistered only after the new one is registered, and this.state is
        // swapped last.
        RoomListManager.get(c.sceneType, c.source ?: "").removeListener(c)
        this.state = n

        val controller = this.controller
        val puller = controller.roomSwitcher.state
        // The current position is the index of the first room owned by RoomDataManager's current
        // owner, or -1 when absent.
        val position = ArrayList(puller.rooms).indexOfFirst {
            it.ownerUid == RoomDataManager.getInstance().currentOwnerUid
        }
        controller.currentRoomPosition = position
        ylog_info(RoomSwitchController.TAG, "initCurrentRoomPosition: $position")
    }

    override fun getMembers(): ArrayList<RoomStruct> {
        val c = this.state
        // Returns a copy, so callers cannot change the puller's list.
        return ArrayList(c.rooms)
    }

    override fun getRoomId(): String? {
        return this.state.source
    }

    override fun getState(): Int {
        return this.state.sceneType
    }

    override fun getRoomInfo(): RoomStruct? {
        val c = this.state
        val v = c.roomSwitcher.controller.currentRoomPosition
        // Out-of-range positions, including -1 from onRoomEvent, give null.
        return if (v < 0 || v >= c.rooms.size) null else c.rooms[v]
    }

    override fun isConnected(): Boolean {
        return controller.isSwitchUiShown
    }

    override fun isPaused(): Boolean {
        val component = controller.getActivityWrapper().component
            .get(LiveCommonApi::class.java) as? AudienceLiveCommonComponent
        var f = true
        // Auto switch is skipped (true) unless the common component is present, neither blocks nor
        // pauses it, and the global flag is off; a missing component means skip.
        if (component != null && !component.blockAutoSwitch && !component.pauseAutoSwitch &&
            !LiveRuntimeFlags.disableAutoSwitch
        ) {
            f = false
        }
        YYLog.info(RoomSwitchController.TAG, "shouldSkipAutoSwitch:$f")
        return f
    }

    override fun isSpeaking(): Boolean {
        // Re-entry after the service process dies is gated on this setting.
        if (!RotyLiveSettings.enableReEnterLiveOnServiceProcessDie()) {
            YYLog.info(LiveRoomSwitchHandler.TAG, "tryReEnterCurrentRoom with settings disabled")
            return false
        }

        val c = reEnterController.roomSwitcher.state
        val v = c.roomSwitcher.controller.currentRoomPosition
        val roomStruct = if (v < 0 || v >= c.rooms.size) null else c.rooms[v]

        // If the room at the current position is the session's room it is re-entered with that
        // struct and true; otherwise a default request is sent only while the session is valid.
        if (roomStruct != null && roomStruct.roomId == RoomHelper.getSessionState().roomId()) {
            YYLog.info(LiveRoomSwitchHandler.TAG, "tryReEnterCurrentRoom with current rs")
            return reEnterController.switchToNextRoom(RoomEnterRequest(roomStruct, true))
        }

        return if (!RoomHelper.getSessionState().isValid()) {
            YYLog.info(LiveRoomSwitchHandler.TAG, "tryReEnterCurrentRoom but session invalid")
            false
        } else {
            YYLog.info(LiveRoomSwitchHandler.TAG, "tryReEnterCurrentRoom with current state")
            reEnterController.switchToNextRoom(RoomEnterRequest())
        }
    }

    override fun isRecording(): Boolean {
        val controller = this.controller
        val tag = RoomSwitchController.TAG
        YYLog.info(tag, "switchToNextRoom")
        val switcher = controller.roomSwitcher
        // Direction 0 or list type 77 never auto switches, and the counter is left untouched.
        if (controller.switchDirection == 0 || switcher.state.sceneType == 77) {
            return false
        }
        // Counted before the cap check, so the 15th call since the last reset returns false,
        // allowing at most 14 auto switches between resets.
        controller.mSwitchRoomCnt++
        val lock = controller.mSwitchRoomLock
        // The position read and update happen while holding mSwitchRoomLock; the finally releases
        // it on every return inside the try.
        lock.lock()
        val roomStruct: RoomStruct? = try {
            val list = ArrayList(switcher.state.rooms)
            ylog_info(
                tag,
                "autoSwitchForOwnerAbsent switchRoomSkipTime=${controller.mSwitchRoomCnt}, " +
                        "currentRoomPosition=${controller.currentRoomPosition}, roomList.size=${list.size}, " +
                        "switchDirection=${controller.switchDirection}"
            )
            if (controller.mSwitchRoomCnt >= 15) {
                return false
            }
            // An unknown position (-1) with rooms present starts at the first room, whatever the
            // direction.
            if (controller.currentRoomPosition == -1 && list.isNotEmpty()) {
                controller.currentRoomPosition = 0
            } else {
                val position: Int
                if (controller.currentRoomPosition >= 0 && list.size > 1 && controller.switchDirection == 2) {
                    // Direction 2 moves forward and wraps, e.g. position 4 of 5 rooms goes to 0.
                    position = (controller.currentRoomPosition + 1) % list.size
                } else {
                    // A negative position, one or no rooms, or a direction other than 1 or 2 ends
                    // here with false; this also covers -1 with an empty list.
                    if (controller.currentRoomPosition < 0 || list.size <= 1 || controller.switchDirection != 1) {
                        ylog_warn(
                            tag,
                            "autoSwitchForOwnerAbsent: unknown state, currentRoomPosition=" +
                                    "${controller.currentRoomPosition} , roomList.size=${list.size}"
                        )
                        return false
                    }
                    // Direction 1 moves back and wraps, e.g. position 0 of 5 rooms goes to 4;
                    // adding list.size keeps the remainder non-negative.
                    position = (controller.currentRoomPosition - 1 + list.size) % list.size
                }
                controller.currentRoomPosition = position
            }
            list[controller.currentRoomPosition]
        } finally {
            lock.unlock()
        }
        // Load-more runs after the lock is released and before the chosen room is entered.
        switcher.state.loadMoreIfNeeded()
        return if (roomStruct != null) {
            // The chosen room is entered with false, unlike the true used for re-entry in
            // isSpeaking.
            switcher.reEnterController.switchToNextRoom(RoomEnterRequest(roomStruct, false))
        } else {
            false
        }
    }

    override fun isVideoEnabled(): Boolean {
        // isVideoEnabled and isMuted both report whether a switch is in progress.
        return controller.mSwitchingRoom
    }

    override fun isMuted(): Boolean {
        return controller.mSwitchingRoom
    }

    override fun resetSwitchRoomSkipTime() {
        // Lifts the 15-call cap checked in isRecording.
        controller.mSwitchRoomCnt = 0
    }

    override fun leaveRoom() {
        reEnterController.finishRoomSwitch()
    }

    override fun onTouchEvent(view: View, ev: MotionEvent): Boolean {
        // Plain touch events go through with false, while onTouch passes its own flag on.
        return controller.handleOnTouch(ev, false)
    }

    override fun onTouch(ev: MotionEvent, flag3: Boolean): Boolean {
        return controller.handleOnTouch(ev, flag3)
    }
    //endregion
    override fun post(runnable: Runnable?): Boolean {
        val controller = this.controller
        // A runnable already in the queue is not added twice; false tells the caller that nothing
        // was queued.
        if (controller.mSwitchingRoom) {
            // queue the runnable until the current switch is done
            synchronized(controller) {
                if (!controller.mPendingTasks.contains(runnable)) {
                    controller.mPendingTasks.add(runnable)
                }
            }
            return true
        }
        return false
    }

    companion object {
        /**
         * Log tag for this component; the puller, controller and handler log under their own tags.
         */
        val TAG: String = LiveTag.ofModule("switcher", LiveTag.Category.UI, "LiveBizBase")
    }
}
