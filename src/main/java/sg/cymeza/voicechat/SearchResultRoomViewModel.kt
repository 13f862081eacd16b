package sg.cymeza.voicechat

import kotlinx.coroutines.launch
import sg.dalvadex.live.search.proto.PCS_SearchRoomReq
import sg.dalvadex.live.search.proto.PCS_SearchRoomRes

/**
 * Room results of one search page. Pages are asked from [resultCount], the next start the
 * server returned last time; [searchStateLive] carries whether more pages exist.
 */
class SearchResultRoomViewModel : SearchResultViewModel() {

    fun startSearch(keyword: String?) {
        this.keyword = keyword
        resultCount = 0
        getScope().launch { fetchSearchRoom(0, keyword) }
    }

    fun searchMore() {
        val start = resultCount
        getScope().launch { fetchSearchRoom(start, keyword) }
    }

    /** start 0 replaces the list; any other start appends to the rooms already shown. */
    suspend fun fetchSearchRoom(start: Int, keyword: String?) {
        if (keyword.isNullOrBlank()) {
            resetResults()
            emitValue(searchStateLive, false)
            return
        }
        val builder = ProtoRequest3.Builder(PCS_SearchRoomReq::class, PCS_SearchRoomRes::class)
        builder.request(SearchRoomRequestInit(start, keyword))
        val outcome = builder.build().sendForOutcome()
        // isValid() (resCode 200) decides success; the mapper reads it as a code of 0.
        val result = AudioDebugUtils.mapResultCode(outcome) { if (it.isValid()) 0 else it.resCode }
        if (result is Result4.Success) {
            val res = result.data
            YYLog.info("search>SearchResultRoomViewModel", "fetchSearchRoom onSuccess: $res")
            resultCount = res.nextStart
            categoryId = res.logId
            val combined = ArrayList<SearchItemData>()
            if (start != 0) {
                @Suppress("UNCHECKED_CAST")
                (resultListLive.value as List<SearchItemData>?)?.let { combined.addAll(it) }
            }
            @Suppress("UNCHECKED_CAST")
            combined.addAll(SearchResultMapper.toRoomStructs(res.rooms) as List<SearchItemData>)
            emitValue(resultListLive, combined)
            emitValue(searchStateLive, res.nextStart != 0)
            if (start == 0) {
                reportResultWithList("3", combined)
            }
        }
        if (result is Result4.Error) {
            YYLog.info("search>SearchResultRoomViewModel", "fetchSearchRoom onFailure: ${result.throwable}")
            if (start == 0) {
                resetResults()
            }
            emitValue(searchStateLive, false)
            if (start == 0) {
                reportResult("3")
            }
        }
    }
}
