/*
 * Decides whether a candidate room may be shown in a list. A room is rejected when it is in the
 * manager's filter set, duplicates an existing owner, is filtered by user-report rules, involves a
 * blacklisted uid while black-data persistence is on, or is matched by RoomUserCache. The checks
 * run in that order, and the first match returns false.
 */
package sg.cymeza.voicechat

import java.util.concurrent.CopyOnWriteArrayList
import sg.dalvadex.live.abconfig.RotyLiveSettings
import sg.dalvadex.live.aidl.RoomStruct
import sg.dalvadex.live.data.MultiRoomStruct

object RoomFilter2 {
    var blackDataCache: Boolean? = null

    /** Whether the package that type-29 rooms need is installed; null until first looked up. */
    var spaceMafiaInstalled: Boolean? = null

    @JvmStatic
    fun isOwnerOrUserListed(room: RoomStruct?): Boolean {
        val blackUids = BlackListManager.blackUids
        val result = blackUids.toSet()
        return if (room is MultiRoomStruct) {
            result.contains(room.ownerUid) || room.mUserList
                .any { result.contains(it.uid) }
        } else {
            result.contains(room?.ownerUid ?: 0)
        }
    }

    fun isRoomVisible(
        roomList: CopyOnWriteArrayList<RoomStruct>?,
        roomListUids: Map<Int, Long>,
        room: RoomStruct,
        callId: Int
    ): Boolean {
        if (RoomListManager.getRoomFilterSet().contains(room.roomId)) {
            return false
        }
        // On a weak device the cheap uid-map lookup finds duplicate owners, otherwise a scan over a
        // copy of roomList.
        if (PerformanceHelper.isWeakDevice()) {
            if (roomListUids.isNotEmpty() && callId != 39 && callId != 40) {
                if (roomListUids.containsKey(room.ownerUid)) {
                    return false
                }
            }
        } else {
            if (!roomList.isNullOrEmpty()) {
                // Iterates a snapshot copy. For callId 39 or 40 the loop breaks at once, so
                // neither branch checks for duplicate owners with those ids.
                for (existingRoom in ArrayList(roomList)) {
                    if (callId == 39 || callId == 40) {
                        break
                    }
                    if (existingRoom.ownerUid == room.ownerUid) {
                        return false
                    }
                }
            }
        }
        UserReportManager.getLocalCache()
        if (UserReportManager.needFilterLiveRoom2(room, callId)) {
            return false
        }
        if (RotyLiveSettings.persistenceBlackData() && isOwnerOrUserListed(room)) {
            return false
        }
        return !RoomUserCache.containsRoomUser(room)
    }
}
