package sg.cymeza.voicechat

import androidx.lifecycle.MutableLiveData
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Controller that pulls room lists.
 */
@TargetRestriction(
    allowedTargets = [1, 2, 11, 12, 56, 15, 34, 35, 39, 40, 41, 45, 42, 13, 43, 44, 31, 32, 47, 38, 48, 57, 52, 51, 61,
        63, 69, 62, 73, 77]
)
class RoomPullController : RoomListPullBase<RoomListResponse>() {

    @JvmField
    val ready = AtomicBoolean(true)

    override fun logResponse(
        type: Int,
        map: Map<String, String?>?,
        addSize: Int,
        loadMore: Boolean,
        empty: Boolean
    ) {
        // The base logging runs first. Then every response, including load-more pages, is emitted
        // to the shared result live data.
        super.logResponse(type, map, addSize, loadMore, empty)
        @Suppress("UNCHECKED_CAST")
        BaseViewModel.emitValue(
            _roomListResultWrapper,
            ResultWrapper2(
                RoomListResponse(type, rooms, map as Map<String, String>?, addSize, empty, loadMore)
            )
        )
    }

    override fun onRetryRequired() {
        // A retry always starts a fresh pull with defaultType 0, reusing the current pull builder.
        RecommendFetcher(defaultType).startPull(pullBuilder!!)
    }

    override fun createPullTask(
        ignoreUids: List<Int>,
        isLoadMore: Boolean,
        fetchCount: Int,
        reserve: Map<String, String?>,
        extendContent: HashMap<String, Any>
    ): MutableLiveData<ResultWrapper2<RoomListResponse>> {
        // The launched job is not returned. Callers observe every pull through the same
        // result live data.
        @Suppress("UNCHECKED_CAST")
        val extras = reserve as Map<String?, String?>
        CoroutineBuilders.launchWithDefaults(getScope()) {
            pullRoomListV3(fetchCount, ignoreUids, extras, isLoadMore)
        }
        return _roomListResultWrapper
    }

    companion object {
        @JvmField
        val defaultType = 0
    }
}
