/*
 * Builds the search home suggestion list and posts it to suggestionsLive. It adds a history item
 * when history exists, then a tips item and one item per MultiRoomStruct when the fetched room
 * list is non-empty.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import sg.dalvadex.live.data.MultiRoomStruct

class LoadRecommendRoomList(
    private val viewModel: SearchHomeViewModel
) {
    suspend fun load(scope: CoroutineScope) {
        val data = mutableListOf<SearchItemData>()

        val historyList = viewModel.historyHelper.items
        YYLog.info(
            "search>SearchHomeViewModel",
            "loadRecommendRoomList historyList: ${historyList?.size}"
        )
        if (!historyList.isNullOrEmpty()) {
            data.add(SearchItemData.SearchHistoryItemData(historyList))
        }

        // Waits for the room list before emitting, so history alone is never posted first.
        val roomList = scope.async { RecommendRoomFetcher(viewModel).fetch() }.await()
        if (roomList.isNotEmpty()) {
            data.add(SearchItemData.SearchTipsItemData(1))
            data.addAll(roomList.filterIsInstance<MultiRoomStruct>().map { SearchItemData.SearchRoomItemData(it) })
        }

        emitValue(viewModel.suggestionsLive, data)
    }
}
