package sg.cymeza.voicechat

import sg.dalvadex.live.aidl.RoomStruct
import sg.dalvadex.live.room.roompull.roompuller.RoomFilter

/** The room switcher's final list: rooms filtered out by RoomFilter and repeated room ids are dropped. */
object RoomListFilter {
    @JvmStatic
    fun filter(type: Int, tabId: String?, rooms: List<RoomStruct>): ArrayList<RoomStruct> {
        val filteredIds = RoomFilter.roomIds
        val seen = HashSet<Long>()
        val result = rooms.filterTo(ArrayList()) { !filteredIds.contains(it.roomId) && seen.add(it.roomId) }
        LogFacade.info("RoomListFilter", "filter type=$type tab=$tabId ${rooms.size} -> ${result.size}")
        return result
    }
}
