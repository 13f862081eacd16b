package sg.dalvadex.live.room.controllers

import sg.cymeza.voicechat.ControllerHolder
import sg.dalvadex.live.room.RoomListenerDispatcher
import sg.dalvadex.live.room.RoomSession
import sg.dalvadex.live.room.SessionState

/** What the room session lends its controllers: the media holder, the session, its state and its listener dispatcher. */
interface ControllerDeps {
    val roomContext: ControllerHolder
    val roomInfo: RoomSession
    val sessionState: SessionState

    fun listenerDispatcher(): RoomListenerDispatcher
}
