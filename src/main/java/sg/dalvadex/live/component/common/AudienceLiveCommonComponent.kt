package sg.dalvadex.live.component.common

import android.os.Bundle
import android.view.View
import sg.cymeza.voicechat.CallEngineListener
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.ComponentHost
import sg.cymeza.voicechat.GiftPanelView2
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.RoomDataManager
import sg.cymeza.voicechat.ServiceRegistry
import sg.cymeza.voicechat.UserInfoHelper
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.component.common.lazyload.LazyLoadComponent
import sg.dalvadex.live.liveswitchable.LiveVideoAudienceActivity
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.stat.AudienceLiveStatBase

/** The audience page's common room component: enters the page's room and tracks whether its video has started. */
class AudienceLiveCommonComponent(help: ComponentHelp<*>) : BaseLiveCommonComponent(help) {
    @JvmField
    var isVideoStarted = false

    /** True until the first video of the current room mode has shown. */
    var isFirstEnter = true

    /** Set when the room session logs in; an entry success is announced once per request. */
    var isEnterRequested = false

    /** Auto-switch to the next room is blocked for this room (the switcher reads it before swiping on). */
    var blockAutoSwitch = false

    /** Auto-switch is paused for now, e.g. while a panel of this room is open. */
    var pauseAutoSwitch = false

    /** The room the page showed before a switch; -1 until one was left. */
    var lastRoomId: Long = -1L

    init {
        // The page's lazy loader: it loads the room's business layer once the room is joined (or after its timeout).
        LazyLoadComponent(help, AudienceLazyLoadListener(this)).attach()
    }

    var isRoomModeInitialized: Boolean
        get() = roomModeInitialized
        @JvmName("setIsRoomModeInitialized")
        set(value) {
            roomModeInitialized = value
        }

    /** Saves the watch stat of the room being left; [rectype] is how that room was recommended. */
    fun reportExitRoomStat(rectype: Int) {
        LogFacade.info(TAG2, "reportExitRoomStat rectype=$rectype room=${RoomHelper.getSessionState().roomId()}")
        AudienceLiveStatBase.getInstance().onStop()
    }

    fun getAudienceActivity(): LiveVideoAudienceActivity = liveActivity as LiveVideoAudienceActivity

    /** The bar's close button leaves the room and closes the screen. */
    override fun onCloseClicked(view: View) {
        super.onCloseClicked(view)
        getAudienceActivity().finishLive(true)
    }

    /** The bar's mini button goes back as Back does, keeping the room (as the owner's does). */
    override fun onMiniClicked(view: View) {
        super.onMiniClicked(view)
        liveActivity.onBackPressed()
    }

    /**
     * Back closes what is open over the room first: as on the owner's screen, the activity's back
     * callbacks and the chat input; then the gift panel. With nothing open Back goes on as usual.
     */
    override fun isInteractive(): Boolean {
        val backDispatcher = liveActivity.onBackPressedDispatcher
        if (backDispatcher.hasEnabledCallbacks()) {
            backDispatcher.onBackPressed()
            return true
        }
        val containerView: View? = liveActivity.getContainerView()
        if (containerView != null && containerView.visibility == View.VISIBLE) {
            containerView.visibility = View.GONE
            liveActivity.onUpdateUi()
            return true
        }
        val giftPanel = (component as ServiceRegistry).get(GiftPanelView2::class.java)
        if (giftPanel != null && giftPanel.isPanelShowing()) {
            giftPanel.refresh()
            return true
        }
        return false
    }

    /** Leaves the room, as the owner's exitRoom does; a visible exit also closes the screen. */
    override fun setVisible(visible: Boolean) {
        RoomHelper.getSession().leaveRoom("setVisible", false)
        if (visible) liveActivity.finish()
    }

    /**
     * Re-applies the session's room mode to this page's room UI; posted from the audience page's
     * onCreate once its room entry has been triggered. Nothing happens without a valid session, or
     * before the lazy loader has loaded the room UI (its chat list and seats are built then; the
     * loader applies the mode itself on its next status).
     */
    fun refresh() {
        val state = RoomHelper.getSessionState()
        if (!state.isValid() || (component as ServiceRegistry).get(CallEngineListener::class.java)?.isReady() != true) {
            return
        }
        onRoomModeChange(state.getRoomMode(), RoomModeChangeCaller.AUDIENCE_TRIGGER)
    }

    fun resetMultiRoomUITask() {
        LogFacade.info(TAG, "resetMultiRoomUITask")
        lastMultiLive = false
        roomModeInitialized = false
    }

    /** Takes the page's room from the restore bundle or the page's intent, and enters it unless the session is already in it. */
    fun preTriggerEnterRoom2(savedInstanceState: Bundle?) {
        getAudienceActivity().initRoomInfo(savedInstanceState ?: getAudienceActivity().intent.extras)
        val state = RoomHelper.getSessionState()
        if (state.isValid() && state.roomId() == RoomDataManager.getInstance().roomId) {
            LogFacade.info(TAG2, "preTriggerEnterRoom skipped, already in room ${state.roomId()}, restored=${savedInstanceState != null}")
            return
        }
        triggerEnterRoom()
    }

    fun triggerEnterRoom() {
        val info = roomInfo
        if (info == null) {
            LogFacade.error(TAG2, "triggerEnterRoom without room info")
            return
        }
        info.selfUid = UserInfoHelper.SafeUserInfo.getUidOrZero()
        info.isHost = false
        getAudienceActivity().instanceId = RoomHelper.getSession().enterRoom3(info, "audience.triggerEnterRoom")
        isVideoStarted = false
    }

    /** Announces the room entry to the page's components, once per entry request. */
    fun handleEnterRoomSucceed2() {
        if (!isEnterRequested) return
        isEnterRequested = false
        LogFacade.info(TAG2, "handleEnterRoomSucceed roomId=${RoomHelper.getSessionState().roomId()}")
        (view as ComponentHost).bus.post(ComponentBusEvent.EVENT_LIVE_ENTER_ROOM_SUCCEED, null)
    }

    /**
     * The room's play started (its first video frame, or the lazy loader found the room joined): the
     * first one after entry or a mode change initialises the room's components, once, as the lazy
     * loader's resetViews would, and starts the play.
     */
    fun startVideoShow() {
        if (isVideoStarted) return
        isVideoStarted = true
        synchronized(this) {
            if (isFirstEnter) {
                isFirstEnter = false
                postRoomInit("videoPlayStarted")
                (view as ComponentHost).bus.post(ComponentBusEvent.EVENT_LIVE_START_PLAY_VIDEO, null)
            }
        }
    }

    companion object {
        const val TAG2 = "AudienceLiveCommonComponent"
    }
}
