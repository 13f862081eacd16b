package sg.dalvadex.live.room.controllers

import sg.cymeza.voicechat.ControllerHolder
import sg.dalvadex.live.room.RoomSession
import sg.dalvadex.live.room.SessionState

/** What the room session lends its controllers: the media holder, the session and its state. */
interface ControllerDeps {
    val roomContext: ControllerHolder
    val roomInfo: RoomSession
    val sessionState: SessionState
}
