package sg.cymeza.voicechat

import sg.dalvadex.live.room.SessionState

/** Checks on a room session's state. */
object RoomStateUtils {
    /** True while the session is in a room that has finished preparing. */
    @JvmStatic
    fun isActive(state: SessionState?): Boolean = state != null && state.isValid() && !state.isPreparing()
}
