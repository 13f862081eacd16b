package sg.dalvadex.live.component.sessionmgr.roomListener

import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.IFunctionBtnComponent
import sg.cymeza.voicechat.RoomListenerForwarder
import sg.dalvadex.live.component.common.BaseLiveCommonComponent
import sg.dalvadex.live.component.common.OwnerLiveCommonComponent
import sg.dalvadex.live.component.liveobtnperation.newcomponent.FunctionBtnComponent
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.data.RoomDetail

/**
 * Owner-side room listener for LiveVideoOwnerActivity. The shared callbacks (minimum client
 * version, camera flags of the speaking seats, session end) are handled by the base class.
 */
class OwnerRoomListenerComponent(help: ComponentHelp<*>) :
    BaseRoomListenerComponent(help) {

    /** The page host; its activity is the owner activity (or another host, then it is no owner page). */
    val activityWrapper
        get() = view

    init {
        val forwarder = RoomListenerForwarder()
        forwarder.upstream = this
        forwarder.serviceContainer = help.component
        roomListener = forwarder
        // Registered at construction, as on the audience side, so callbacks can arrive before
        // onCreate; onDestroy removes it.
        RoomHelper.getSession().addRoomListener(roomListener)
    }

    /**
     * The session's repeated entry notice (RoomSession.enterRoom3 into the room it is in, as a screen opened while
     * one's live runs enters it): no state change follows, so a screen without its bar takes it as its state 4.
     */
    override fun onRoomDetailUpdated(room: RoomDetail?, fromCache: Boolean, code: Int) {
        super.onRoomDetailUpdated(room, fromCache, code)
        if (room == null && component.get(IFunctionBtnComponent::class.java) !is FunctionBtnComponent) onKicked(code)
    }

    /**
     * Room state 4 in a valid session: the owner is in its room. As the audience's handleEnterRoomSucceed2
     * and the owner's restore in onYYCreate: the entry succeeded (the bar's buttons), then the room mode (the chat list).
     */
    override fun onKicked(state: Int) {
        val common = getCommonComponent()
        if (state == 4 && RoomHelper.getSessionState().isValid && common is OwnerLiveCommonComponent) {
            common.onEnterRoomSucceed()
            // The on-demand components (the seat grid's click processor, ...), which the audience's lazy loader builds once
            // its room is joined: the owner's screen has no lazy loader, so they are built here, before the room mode lays the seats out.
            common.liveActivity.lazyHelper.value.buildComponentOnDemandIfNeed(common.liveActivity, "owner.enterRoom")
            common.onRoomModeChange(RoomHelper.getSessionState().getRoomMode(), BaseLiveCommonComponent.RoomModeChangeCaller.SCREEN_LOGIN)
        }
    }
}
