package sg.cymeza.voicechat

import sg.dalvadex.live.aidl.RoomStruct
import sg.dalvadex.live.room.roompull.data.RoomCreatorParams

/** The rooms the list pullers hold for a list type and tab, de-duplicated and filtered (RoomDeduplicator). */
object RoomListCache {
    @JvmStatic
    fun query(params: RoomCreatorParams<*>): List<RoomStruct> = RoomDeduplicator.buildRoomList(params)
}
