package sg.cymeza.voicechat

import sg.dalvadex.live.room.RoomHelper

/** Hands room settings on to the room session that the service side reads them from. */
object RemoteServiceHelper {
    const val TAG = "RemoteServiceHelper"

    /** The current room session's state. */
    fun getService(): LiveRoomState = RoomHelper.getSessionState()
}
