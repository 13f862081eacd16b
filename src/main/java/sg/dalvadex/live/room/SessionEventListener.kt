package sg.dalvadex.live.room

import sg.dalvadex.live.room.utils.EnterRoomProcess

/** Feeds media SDK events into the session's enter-room process. */
class SessionEventListener(@JvmField val session: RoomSession) {
    fun onMediaEvent(eventType: Int, arg1: Int, arg2: Int) {
        EnterRoomProcess.handleMediaEvent(session.enterRoomProcess, eventType, arg1, arg2)
    }
}
