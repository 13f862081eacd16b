package sg.cymeza.voicechat

import sg.dalvadex.live.data.MultiRoomStruct
import sg.dalvadex.live.search.bean.SearchHistoryData

/** One row of the search pages: history, a tips header, a room, a user or a block of users. */
sealed class SearchItemData {
    /** The recent search keywords, shown as one block of tags. */
    data class SearchHistoryItemData(val items: List<SearchHistoryData>) : SearchItemData()

    /** A header row; [type] 1 heads recommended rooms, 2 heads result rooms with a "more" button. */
    data class SearchTipsItemData(val type: Int, val descRes: Int = 0) : SearchItemData()

    data class SearchRoomItemData(val room: MultiRoomStruct) : SearchItemData()

    data class SearchUserItemData(
        val uid: Int,
        val avatar: String?,
        val nickName: String?,
        val age: Int,
        val gender: String?,
        var relation: Byte,
        val id: String?
    ) : SearchItemData()

    class SearchUserCollectItemData(list: List<SearchUserItemData>) : SearchItemData() {
        val users: List<SearchUserItemData> = list
    }
}

typealias SearchHistoryItemData = SearchItemData.SearchHistoryItemData
typealias SearchTipsItemData = SearchItemData.SearchTipsItemData
typealias SearchRoomItemData = SearchItemData.SearchRoomItemData
typealias SearchUserItemData = SearchItemData.SearchUserItemData
typealias SearchUserCollectItemData = SearchItemData.SearchUserCollectItemData
