/*
 * Pulls recommended rooms and reports each result through one live data. createPullTask launches a
 * PullRecommendBlock on the fetcher's scope and returns _roomListResultWrapper at once. Whenever
 * logResponse runs, it wraps the code, the current rooms, the request data and the flags in a
 * RoomListResponse and emits that value there.
 */
package sg.cymeza.voicechat

import androidx.lifecycle.MutableLiveData

class RecommendFetcher() : RoomListPullBase<RoomListResponse>() {

    var autoRefresh: Boolean = true

    /** Creates a fetcher with auto refresh turned off. */
    constructor(i: Int) : this() {
        autoRefresh = false
    }

    override fun logResponse(
        code: Int,
        requestUrl: Map<String, String?>?,
        method: Int,
        success: Boolean,
        fromCache: Boolean,
    ) {
        // The base class logs first. The response is then wrapped with the current rooms and
        // pushed to the result live data.
        super.logResponse(code, requestUrl, method, success, fromCache)
        @Suppress("UNCHECKED_CAST")
        emitValue(
            _roomListResultWrapper,
            ResultWrapper2(
                RoomListResponse(
                    code,
                    rooms,
                    requestUrl as Map<String, String>?,
                    method,
                    fromCache,
                    success,
                ),
            ),
        )
    }

    override fun createPullTask(
        ignoreUidList: List<Int>,
        hasMore: Boolean,
        rateRmb: Int,
        recommendInfo: Map<String, String?>,
        extend: HashMap<String, Any>,
    ): MutableLiveData<ResultWrapper2<RoomListResponse>> {
        CoroutineLauncher.launchWithDefaults(
            getScope(),
            PullRecommendBlock(
                this,
                rateRmb,
                ignoreUidList,
                recommendInfo,
                hasMore,
            ),
        )
        // Every call returns the same live data, so observers see the results of all pulls there.
        return _roomListResultWrapper
    }
}
