package sg.dalvadex.live.component.sessionmgr.roomListener

import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.RoomListenerForwarder
import sg.dalvadex.live.room.RoomHelper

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
}
