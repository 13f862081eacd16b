package sg.cymeza.voicechat

import org.json.JSONArray
import sg.dalvadex.live.room.RoomHelper

/** Values of the current live room that room reports carry. */
object LiveRoomUtils {
    /** The live_type code: "-1" outside a voice room, "2" for multi-room type 3, else "1". */
    @JvmStatic
    fun toStatusCode(multiRoomType: Int): String {
        if (!RoomHelper.getSessionState().isVoiceRoom()) return "-1"
        return if (multiRoomType == 3) "2" else "1"
    }

    /** A value the room session keeps for its reports (dispatch_id, statid, enter_from...), or "". */
    @JvmStatic
    fun getRoomSetting(key: String): String = RoomHelper.getReporter().get(key)?.toString() ?: ""

    /** The uids on the mic seats other than the owner, empty seats left out. */
    @JvmStatic
    fun getOtherMicUids(): JSONArray {
        val ownerUid = RoomHelper.getSessionState().ownerUid()
        val uids = JSONArray()
        for (uid in RoomAccessor.getMicConnectController().getMicUids()) {
            if (uid != 0 && uid != ownerUid) uids.put(uid)
        }
        return uids
    }

    @JvmStatic
    fun guestList(): JSONArray = getOtherMicUids()

    /** The current room session, handed to report threads as their room bridge. */
    @JvmStatic
    fun getRoomBridge(): Any = RoomHelper.getSessionState()
}
