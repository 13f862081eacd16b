package sg.cymeza.voicechat

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Controller that pulls room lists.
 */
@PullTargets(
    allowedTargets = [1, 2, 11, 12, 56, 15, 34, 35, 39, 40, 41, 45, 42, 13, 43, 44, 31, 32, 47, 38, 48, 57, 52, 51, 61,
        63, 69, 62, 73, 77]
)
class RoomPullController : RoomPullBase<RoomListResponse>() {

    @JvmField
    val ready = AtomicBoolean(true)

    override fun logResponse(
        type: Int,
        map: Map<String, String>,
        pullMode: Int,
        loadMore: Boolean,
        hasMore: Boolean
    ) {
        // The base logging runs first. Then every response, including load-more pages, is emitted
        // to the shared resultLiveData.
        super.logResponse(type, map, pullMode, loadMore, hasMore)
        BaseViewModel.emitValue(
            resultLiveData,
            ResultWrapper2(
                RoomListResponse(type, pullTag, map, pullMode, hasMore, loadMore)
            )
        )
    }

    override fun onRetryRequired() {
        // A retry always starts a fresh pull with defaultType 0, reusing the current pull builder.
        RecommendFetcher(defaultType).startPull(roomPullBuilder)
    }

    override fun createPullTask(
        uidList: List<String>,
        source: Boolean,
        type: Int,
        infos: Map<String, String>,
        extend: HashMap<String, String>
    ): ResultLiveData<RoomListResponse> {
        // The launched job is not returned. Callers observe every pull through the same
        // resultLiveData.
        return CoroutineBuilders.launchWithDefaults(
            scope,
            block = PullRoomListCoroutine(
                controller = this,
                pullMode = type,
                pageKeys = uidList,
                requestParams = infos,
                useRetry = source,
                completion = null
            )
        )
            .let { resultLiveData }
    }

    companion object {
        @JvmField
        val defaultType = 0
    }
}
