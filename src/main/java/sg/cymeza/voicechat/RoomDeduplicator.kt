package sg.cymeza.voicechat

import com.yy.sdk.module.chatroom.RoomInfo
import sg.dalvadex.live.aidl.RoomStruct
import sg.dalvadex.live.room.roompull.data.RoomCreatorParams
import sg.dalvadex.live.room.roompull.roompuller.RoomFilter

/**
 * 用于创建房间列表，并按 roomId 去重和过滤。
 */
object RoomDeduplicator {

    @JvmStatic
    fun buildRoomList(params: RoomCreatorParams<*>): ArrayList<RoomStruct> {
        // 构建 Puller，提供 RoomCreatorParams
        val puller = RoomListPullBase.RoomPullBuilder<Any?>().run {
            @Suppress("UNCHECKED_CAST")
            roomCreatorParams = params as RoomCreatorParams<Any?>
            build()
        }

        // 创建一个空的 RoomStruct 列表作为最终结果
        val roomList = ArrayList<RoomStruct>()

        // 需要过滤掉的房间 id
        val filteredIds: HashSet<Long> = RoomFilter.roomIds
        // Works on a new ArrayList copy of puller.rooms.
        val rooms = ArrayList(puller.rooms)
        val result = ArrayList<RoomStruct>()
        val seenIds = HashSet<Long>()
        // 按 roomId 去重，并跳过被过滤或不符合条件的房间
        for (room in rooms) {
            // An id enters seenIds only when its room is kept, so a later duplicate can still be
            // kept if an earlier room with that id was blocked or excluded.
            if (!seenIds.contains(room.roomId) && !filteredIds.contains(room.roomId)) {
                // Rooms of listed owners or users are blocked; password rooms the user was not
                // invited to are excluded.
                val blocked = RoomFilter2.isOwnerOrUserListed(room)
                val excluded = room.isInvited <= 0 && RoomInfo.isPwdRoom(room.roomType)
                if (!blocked && !excluded) {
                    result.add(room)
                    seenIds.add(room.roomId)
                }
            }
        }
        roomList.addAll(result)

        return roomList
    }
}
