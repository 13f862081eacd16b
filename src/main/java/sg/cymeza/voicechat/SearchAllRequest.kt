/*
 * Runs one combined search for a keyword and feeds the result into a SearchResultViewModel. It
 * builds a PCS_SearchAllReq starting at offset 0, sends it, and maps the outcome into a Result4.
 * On success, users and rooms become list items. On error, the results are cleared. Both paths
 * report with "1".
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.search.proto.PCS_SearchAllReq
import sg.dalvadex.live.search.proto.PCS_SearchAllRes

class SearchAllRequest(
    val keyword: String,
    val viewModel: SearchResultViewModel
) {
    suspend fun search() {
        val builder = ProtoRequest3.Builder(
            PCS_SearchAllReq::class,
            PCS_SearchAllRes::class
        )

        builder.request {
            setDefaultAppId()
            resetStart(0)
            setQuery(keyword)

            LogHelper.info(
                "search>SearchResultAllViewModel",
                "search request: $this"
            )
        }

        val call = builder.build6()
        val outcome = call.sendForOutcome()

        val result = AudioDebugUtils.mapResultCode(outcome, SwitchFunction(1))
        if (result is Result4.Success) {
            val res = result.data
            LogHelper.info(
                "search>SearchResultAllViewModel",
                "search onSuccess res: $res"
            )
            // The response's logId is kept as the view model's categoryId.
            viewModel.categoryId = res.logId
            // Users, if any, come first as one collected card, and rooms follow behind a tips item
            // built with 2. For example, three users and two rooms give four entries: user card,
            // tips, room, room.
            val dataList = mutableListOf<SearchItemData>()
            val userList = SearchResultMapper.toUserItems(res.userInfos) as List<SearchItemData.SearchUserItemData>
            if (userList.isNotEmpty()) {
                dataList.add(SearchUserCollectItemData(list = userList))
            }
            val roomList = SearchResultMapper.toRoomStructs(res.rooms) as List<SearchItemData>
            if (roomList.isNotEmpty()) {
                dataList.add(SearchTipsItemData(2))
                dataList.addAll(roomList)
            }
            // The same list is emitted and reported, so a search with no users or rooms emits an
            // empty list instead of resetting.
            viewModel.resultListLive.emitValue(dataList)
            viewModel.reportResultWithList("1", dataList)
        }
        // A result that is neither Success nor Error leaves the view model unchanged.
        if (result is Result4.Error) {
            LogHelper.info(
                "search>SearchResultAllViewModel",
                "search onFailure: ${result.throwable}"
            )
            viewModel.resetResults()
            viewModel.reportResult("1")
        }
    }
}
