/*
 * Drives the audience-side steps of moving between live rooms, working through the audience common
 * component found on the hosting screen. switchToNextRoom reloads that component with a requested
 * room, leaves the current session and posts a delayed task to enter. startRoomSwitch does the
 * same for a swipe: it announces the switch on the event bus, resets seat and UI state, and enters
 * the new room directly. finishRoomSwitch restores panels and completes the switcher state only
 * while the controller's switchPending flag is still set; prepareRoomSwitch only logs and reports.
 * Except for prepareRoomSwitch, each entry point stops early when the host is not a
 * LiveVideoAudienceActivity or the component is missing.
 */
package sg.cymeza.voicechat

import android.os.SystemClock
import android.util.SparseArray
import sg.dalvadex.live.aidl.RoomStruct
import sg.dalvadex.live.aidl.RoomStructHelper
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.component.common.AudienceLiveCommonComponent
import sg.dalvadex.live.component.common.BaseLiveCommonComponent
import sg.dalvadex.live.component.common.LiveCommonApi
import sg.dalvadex.live.component.endpage.ILiveEndComponent
import sg.dalvadex.live.component.roomswitcher.LiveRoomSwitcher
import sg.dalvadex.live.liveswitchable.LiveVideoAudienceActivity
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.stat.AudienceLiveStatBase
import android.view.View
import android.widget.Toast

class LiveRoomSwitchHandler(switcher: LiveRoomSwitcher) : RoomSwitcherHelper(switcher) {

    /** In downgrade mode, the rooms of a committed swipe wait here until the views are hidden. */
    var fromRoom: RoomStruct? = null
    var toRoom: RoomStruct? = null

    /** The screen hosting the switcher. */
    fun getComponentHost(): ComponentHost = activityService

    /**
     * Returns the LiveCommonApi component only when it is the audience subtype. Otherwise it logs
     * an error naming the caller through tag and returns null, and every caller here then stops.
     */
    fun getAudienceComponent(tag: String): AudienceLiveCommonComponent? {
        val component = activityService.component.findComponent(LiveCommonApi::class.java)
        if (component is AudienceLiveCommonComponent) {
            return component
        }
        val message = "$tag return， audienceLiveCommonComponent == null"
        LiveLog.error(TAG, message)
        return null
    }

    fun switchToNextRoom(param: RoomEnterRequest): Boolean {
        // Both ownerUid and roomId must be nonzero, or the request is logged and rejected. A host
        // that is not a LiveVideoAudienceActivity, or a missing audience component, also returns
        // false.
        if (param.ownerUid != 0 && param.roomId != 0L) {
            LiveLog.info(TAG, "switchToNextRoom")
            val currentActivity = activityService.activity
            val videoAudienceActivity = currentActivity as? LiveVideoAudienceActivity
            if (videoAudienceActivity != null) {
                AudienceLiveStatBase.markUserClick()
                val audienceComponent = getAudienceComponent("switchToNextRoom") ?: return false
                // Tells the RoomStateListener, if present, about state 0 before the room info is
                // replaced.
                activityService.component.findComponent(RoomStateListener::class.java)?.onStateChanged(0, "switchToNextRoom", true)
                // The topic is the component's current one; the rest comes from param, with -1 and
                // null passed as fixed arguments.
                val roomTopic = audienceComponent.roomTopic
                val dispachedId = param.roomStruct?.dispachedId
                val punishReason = param.punishReason
                audienceComponent.initRoomInfo(param.recReserve, param.userName, param.headUrl, param.bigHeadUrl, param.middleHeadUrl, param.ownerUid, param.roomId, param.countryCode, -1, roomTopic, param.displayId, param.isLiveVideo, param.isMultiVideo, param.multiRoomType, null, param.isGameRoom, punishReason, dispachedId, param.typeCode)
                // The current session is left only when it is valid; the new room is entered later
                // by the delayed task.
                if (RoomHelper.getSessionState().isValid()) {
                    RoomHelper.getSession().leaveRoom("switchToNextRoom.1", true)
                }
                // Clears the started, ended and enter-requested flags so the new room starts from
                // a fresh state.
                audienceComponent.isVideoStarted = false
                videoAudienceActivity.liveEnded = false
                audienceComponent.isEnterRequested = false
                // Entering is deferred 500 ms to SwitchNextRoomTask, so true means the switch was
                // scheduled, not that it completed.
                MainHandler2.postDelayed(SwitchNextRoomTask(this, param, audienceComponent, videoAudienceActivity), 500L)
                return true
            }
            return false
        }
        LiveLog.warn(TAG, "switchToNextRoom fail, param = $param")
        return false
    }

    /**
     * Starts a swipe to toRoom. The chat panel is hidden and game-live state is reset before
     * toRoom is checked, so both happen even when toRoom is null; fromRoom is used only for the
     * exit statistic's rectype.
     */
    fun startRoomSwitch(fromRoom: RoomStruct?, toRoom: RoomStruct?) {
        LiveLog.info(TAG, "doSwitchStartInLive")
        val currentActivity = activityService.activity
        val videoAudienceActivity = currentActivity as? LiveVideoAudienceActivity
        if (videoAudienceActivity == null) return
        val getAudienceComponent = getAudienceComponent("doSwitchStart") ?: return
        val veInternalComponent = activityService.component.findComponent(ChatPanelController::class.java)
        veInternalComponent?.setPanelVisible(false, null)
        if (RoomHelper.getSessionState().isGameLive()) {
            RoomAccessor.getActiveRoom()?.setState(0, false)
        }
        if (toRoom == null) {
            LiveLog.error(TAG, "doSwitchStart return， switchRs == null")
            return
        }
        // Key 0 carries the switcher's current position and key 1 the target room id, for
        // EVENT_ON_SWITCH_ROOM_START listeners.
        val sparseArray = SparseArray<Any>()
        sparseArray.put(0, roomSwitcher.controller.currentRoomPosition)
        sparseArray.put(1, toRoom.roomId)
        activityService.eventBus.post(ComponentBusEvent.EVENT_ON_SWITCH_ROOM_START, sparseArray)
        // lastRoomId -1 marks a swipe in progress; finishRoomSwitch posts EVENT_CLEAR_WIDGET_STATE
        // while it is still -1.
        getAudienceComponent.lastRoomId = -1L
        getAudienceComponent.isEnterRequested = false
        if (veInternalComponent != null) {
            val switchView = veInternalComponent.switchView
            if (switchView != null) {
                val isVoiceRoom = RoomHelper.getSessionState().isVoiceRoom()
                val roomType = toRoom.roomType
                // The switch view is hidden when leaving a voice room for a room type other than
                // 20 or 24, and also in downgrade mode during multi-live. 8 is View.GONE, so the
                // assignment runs only when the view is not already gone.
                if (isVoiceRoom && roomType != 20 && roomType != 24) {
                    if (8 != switchView.visibility) {
                        switchView.visibility = View.GONE
                    }
                    veInternalComponent.hideSwitchTip()
                }
                if (PerformanceHelper.isDowngradeEnabled() && RoomHelper.getSessionState().isMultiLive()) {
                    if (8 != switchView.visibility) {
                        switchView.visibility = View.GONE
                    }
                    veInternalComponent.hideSwitchTip()
                }
            }
        }
        AudienceLiveStatBase.markUserClick()
        // Uses fromRoom's rectype, or the extra_rectype intent extra (default 0) when fromRoom is
        // null.
        getAudienceComponent.reportExitRoomStat(fromRoom?.rectype ?: activityService.intent.getIntExtra("extra_rectype", 0))
        val userStruct = toRoom.userStruct
        if (userStruct == null) {
            LiveLog.error(TAG, "doSwitchStart return, switchRs.userStruct == null")
            return
        }
        // isNormalRoomType is also true for special types. The two flags go where switchToNextRoom
        // passes isLiveVideo and isMultiVideo, roomType 8 marks a game room, and 6 is passed last.
        val isSpecialRoomType = RoomStructHelper.isSpecialRoomType(toRoom)
        val isNormalRoomType = isSpecialRoomType || RoomStructHelper.isNormalRoomType(toRoom)
        getAudienceComponent.initRoomInfo(toRoom.recReserve, userStruct.name, userStruct.headUrl, userStruct.bigHeadUrl, userStruct.middleHeadUrl, toRoom.ownerUid, toRoom.roomId, toRoom.countryCode, -1, toRoom.roomTopic, userStruct.displayId, isNormalRoomType, isSpecialRoomType, toRoom.multiRoomType, null, toRoom.roomType == 8, toRoom.punishReason, toRoom.dispachedId, 6)
        // Resets the shared seat config to index 0 with seating disabled before entering.
        val seatConfig = SeatConfig.getInstance()
        seatConfig.seatIndex = 0
        seatConfig.seatEnabled = false
        // logTimeCost returns the time it logs, so each measurement starts where the last one
        // ended. Example: start 1000 and leaveRoom done at 1040 logs 40 and returns 1040 as
        // start2.
        val start = SystemClock.uptimeMillis()
        if (RoomHelper.getSessionState().isValid()) {
            RoomHelper.getSession().leaveRoom("doSwitchStartInLive.1", true)
        }
        val start2 = logTimeCost(start, "leaveRoom")
        AudienceLiveStatBase.getInstance(AudienceLiveStatBase.statClass).setEntryType(6, 2)
        RoomTypeInfo.sRoomFlag = 6
        LogFacade.info(BaseLiveCommonComponent.TAG, "resetMultiRoomUITask")
        getAudienceComponent.lastMultiLive = false
        getAudienceComponent.isRoomModeInitialized = false
        val roomInfo = getAudienceComponent.roomInfo
        // With no roomInfo the method returns after the old room was already left, without
        // entering a new one.
        if (roomInfo == null) return
        // Enters with reason 3, as the current uid and never as host; enterRoom's return is kept
        // as the activity's instanceId.
        RoomHelper.getSession().enterReason = 3
        roomInfo.selfUid = uid
        roomInfo.isHost = false
        videoAudienceActivity.instanceId = RoomHelper.getSession().enterRoom(roomInfo, "switcher.doSwitchStartInLive")
        getAudienceComponent.isVideoStarted = false
        videoAudienceActivity.liveEnded = false
        logTimeCost(start2, "enterRoom")
    }

    /**
     * Completes a swipe. An ended live only clears the pending flag and the switch image, and
     * returns when switchPending is already false. Otherwise room init, the end-page reset and the
     * UI refresh run; switchPending is cleared before onSwitchCompleted, so a second call stops at
     * the pending check.
     */
    fun finishRoomSwitch() {
        val currentActivity = activityService.activity
        val videoAudienceActivity = currentActivity as? LiveVideoAudienceActivity
        if (videoAudienceActivity == null) return
        val getAudienceComponent = getAudienceComponent("doSwitchComp")
        if (getAudienceComponent == null) return
        LiveLog.info(TAG, "doSwitchComp liveShowEnded=" + videoAudienceActivity.liveEnded)
        val veInternalComponent = activityService.component.findComponent(ChatPanelController::class.java)
        val tipView = veInternalComponent?.tipView
        if (tipView != null) {
            tipView.visibility = View.VISIBLE
        }
        if (getAudienceComponent.lastRoomId == -1L) {
            LiveLog.info(TAG, "onClearWidgetState")
            activityService.eventBus.post(ComponentBusEvent.EVENT_CLEAR_WIDGET_STATE, null)
        }
        // A second lookup of the same ChatPanelController type as veInternalComponent.
        val veInternalComponent2 = activityService.component.findComponent(ChatPanelController::class.java)
        if (videoAudienceActivity.liveEnded) {
            val controller = roomSwitcher.controller
            if (controller.switchPending) {
                controller.switchPending = false
                controller.hideSwitchImage(false)
            }
            veInternalComponent2?.refreshPanel("doSwitchComp1")
            return
        }
        if (!roomSwitcher.controller.switchPending) {
            LiveLog.info(TAG, "switch animation already end")
            return
        }
        UserCardHelper.showUserCardDialog(activityService.fragmentManager)
        getAudienceComponent.postRoomInit("doSwitchComp")
        val endComponent = activityService.component.findComponent(ILiveEndComponent::class.java)
        if (endComponent != null) {
            endComponent.clearEnded()
            veInternalComponent2?.setMessageEnabled(true)
        }
        roomSwitcher.controller.switchPending = false
        roomSwitcher.state.onSwitchCompleted()
        if (activityService.isAlive() && !NetworkStateUtil.isNetworkConnected()) {
            ToastUtils.showToastByResId(R.string.a_v, Toast.LENGTH_SHORT)
        }
        veInternalComponent2?.refreshPanel("doSwitchComp2")
        activityService.component.findComponent(RoomStateListener::class.java)?.onStateChanged(0, "doSwitchComp", true)
        // Reports muted when no video has started in a multi-live whose broadcaster is absent.
        if (!getAudienceComponent.isVideoStarted && RoomHelper.getSessionState().isMultiLive() && RoomHelper.getSessionState().isLiveBroadcasterAbsent()) {
            activityService.component.findComponent(MicStateListener::class.java)?.onMuteChanged(true)
        }
        MainHandler2.post(DispatchRunnable18(getAudienceComponent, 2))
        videoAudienceActivity.onUpdateUi()
    }

    /**
     * Only logs the video-started flag and, when no video has started, reports an event to the
     * RoomStateListener with the seat config string. Unlike the other entry points, it does not
     * check the host activity type.
     */
    fun prepareRoomSwitch() {
        val getAudienceComponent = getAudienceComponent("doBeforeSwitchComp") ?: return
        val boolFormat = BoolFormat.format("doBeforeSwitchComp isLiveVideoStarted:", getAudienceComponent.isVideoStarted)
        LiveLog.info(TAG, boolFormat)
        if (!getAudienceComponent.isVideoStarted) {
            activityService.component.findComponent(RoomStateListener::class.java)?.onEventReported(R.drawable.g3, "doBeforeSwitchComp", -1L, SeatConfig.getInstance().getConfigString())
        }
    }

    companion object {
        @JvmStatic
        fun logTimeCost(startTime: Long, msg: String): Long {
            val uptimeMillis = SystemClock.uptimeMillis()
            LogFacade.debug("demo-app", "#dump time consuming:$msg -> ${uptimeMillis - startTime}")
            return uptimeMillis
        }

        /**
         * Uses the switcher's tag so both classes log under one name.
         */
        val TAG = LiveRoomSwitcher.TAG
    }
}
