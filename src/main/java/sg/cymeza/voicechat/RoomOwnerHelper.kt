package sg.cymeza.voicechat

import sg.dalvadex.live.room.RoomHelper

/** The owner of the room the user is in. */
object RoomOwnerHelper {
    @JvmStatic
    fun getOwnerUid(): Int = RoomHelper.getSessionState().ownerUid()
}
