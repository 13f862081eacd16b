package sg.cymeza.voicechat

/**
 * Room pull that republishes each response as a RoomListResponse on resultLiveData.
 */
class RecommendFetcher() : RoomPullBase<RoomListResponse>() {

    var autoRefresh: Boolean = true

    /** Creates a fetcher with auto refresh turned off. */
    constructor(i: Int) : this() {
        // The argument is not read. Choosing this overload only turns auto refresh off.
        autoRefresh = false
    }

    override fun logResponse(
        code: Int,
        requestUrl: Map<String, String>,
        method: Int,
        success: Boolean,
        fromCache: Boolean,
    ) {
        // The base class logs first. The response is then wrapped with the current rooms and
        // pushed to resultLiveData.
        super.logResponse(code, requestUrl, method, success, fromCache)
        emitValue(
            resultLiveData,
            ResultWrapper2(
                RoomListResponse(
                    code,
                    rooms,
                    requestUrl,
                    method,
                    fromCache,
                    success,
                ),
            ),
        )
    }

    override fun createPullTask(
        ignoreUidList: List<Long?>,
        hasMore: Boolean,
        rateRmb: Int,
        recommendInfo: Map<String, String>,
        extend: HashMap<String, String>,
    ): LiveDataHolder<ResultWrapper2<RoomListResponse>?> {
        // The pull runs in a launched coroutine, and the holder is returned without waiting for
        // it.
        CoroutineLauncher.launchWithDefaults(
            scope(),
            PullRecommendBlock(
                this,
                rateRmb,
                ignoreUidList,
                recommendInfo,
                hasMore,
            ),
        )
        return resultLiveData
    }
}
