package sg.cymeza.voicechat

import sg.dalvadex.live.room.RoomHelper

/** Room type details for the end-of-live report. */
object RoomUtils {
    /** The multi-room type of the room at live end, as text. */
    @JvmStatic
    fun getLiveEndRoomType(): String = RoomHelper.getSessionState().getMultiRoomType().toString()
}
