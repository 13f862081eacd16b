package sg.cymeza.voicechat

import sg.dalvadex.live.room.RoomHelper

/** Reads the end-of-session summary the room session left for the end page. */
object SessionEndInfoHelper {
    @JvmStatic
    fun getSessionEnd(): SessionEndInfo? = RoomHelper.getSessionEnd()
}
