package sg.cymeza.voicechat

import sg.dalvadex.live.aidl.RoomStruct
import sg.dalvadex.live.data.MultiRoomStruct

/**
 * Uids of users whose rooms are kept out of room lists and recommendations; null until a set of
 * uids is recorded.
 */
object RoomUserCache {
    @JvmStatic
    @Volatile
    var userUids: Set<Long>? = null

    /** True when the room's owner, or for a multi-room any user on it, is in the cache. */
    @JvmStatic
    fun containsRoomUser(room: RoomStruct?): Boolean {
        val uids = userUids
        if (room == null || uids.isNullOrEmpty()) return false
        if (uids.contains(room.ownerUid.toLong())) return true
        return room is MultiRoomStruct && room.mUserList.orEmpty().any { uids.contains(it.uid.toLong()) }
    }
}
