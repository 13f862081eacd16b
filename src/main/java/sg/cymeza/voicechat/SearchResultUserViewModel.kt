/*
 * Runs a user search for a keyword and publishes the mapped items and whether more pages remain.
 * It also reports the result for type 0 requests.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.search.proto.PCS_SearchUserInfoReq
import sg.dalvadex.live.search.proto.PCS_SearchUserInfoRes

class SearchResultUserViewModel : SearchResultViewModel() {
    suspend fun fetchSearchUser(type: Int, keyword: String?) {
        // A blank or null keyword clears the results without sending a request.
        if (keyword.isNullOrBlank()) {
            resetResults()
            return
        }
        val builder = ProtoRequest3.Builder(PCS_SearchUserInfoReq::class, PCS_SearchUserInfoRes::class)
        builder.request(UserSearchRequestBuilder(type, keyword))
        val request = builder.build()
        val result = request.sendForOutcome()

        AudioDebugUtils.mapResultCode(result, MirrorValidator(0)).let {
            if (it is Result4.Success) {
                val res = it.data
                YYLog.info("search>SearchResultUserViewModel", "fetchSearchUser onSuccess: $res")
                // nextStart is stored as resultCount. A nonzero nextStart also sets
                // searchStateLive true: 20 means more results, and 0 means none.
                resultCount = res.nextStart
                categoryId = res.logId
                // A null mapping result becomes an empty page, so the list and state are still
                // emitted.
                val mappedList = SearchResultMapper.toUserItems(res.userInfos) ?: ArrayList<Any>()
                val combined = ArrayList<SearchItemData>()
                val liveData = resultListLive
                // Type 0 replaces the list, and any other type appends the new page to the items
                // already shown.
                if (type != 0) {
                    val existing = liveData.value as List<SearchItemData>?
                    if (existing != null) {
                        combined.addAll(existing)
                    }
                }
                @Suppress("UNCHECKED_CAST")
                combined.addAll(mappedList as List<SearchItemData>)
                emitValue(liveData, combined)
                emitValue(searchStateLive, res.nextStart != 0)
                if (type == 0) {
                    reportResultWithList("2", combined)
                }
            }
            // A failure clears the results only for type 0; a failed further page keeps the items
            // already shown.
            if (it is Result4.Error) {
                YYLog.info("search>SearchResultUserViewModel", "fetchSearchUser onFailure: ${it.throwable}")
                if (type == 0) {
                    resetResults()
                    reportResult("2")
                }
            }
        }
    }
}
