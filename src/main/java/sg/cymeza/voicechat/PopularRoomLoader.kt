/*
 * Loads one page of popular-tab rooms: it registers a callback with the shared room list manager,
 * suspends until it resumes with rooms, moves the first banner to its LiveData and emits the rest
 * with a refresh or load state. A timing stat may follow, then load flags are reset.
 */
package sg.cymeza.voicechat

import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine
import sg.dalvadex.live.aidl.RoomStruct
import sg.dalvadex.live.data.BannerStruct
import sg.dalvadex.live.home.tab.State

/**
 * Loads rooms for the popular tab.
 * 加载热门Tab的房间列表。
 */
class PopularRoomLoader(
    private val viewModel: RoomListViewModel,
    private val isLoadMore: Boolean,
    private val countryCode: String
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val startTime = SystemClock.elapsedRealtime()
        // Read back before the report; a value of 0 there skips it.
        viewModel.lastUpdateTime = startTime

        val location = if (isLoadMore) State.LOAD else State.REFRESH
        val rooms = mutableListOf<RoomStruct>()

        val fetchedRooms = scope.async {
            suspendCancellableCoroutine<List<RoomStruct>> { continuation ->
                val callback = PullMultiRoomCallback(continuation, viewModel)
                val tag = viewModel.selectedTag.id
                val params = linkedMapOf(
                    "tabtype" to tag,
                    "bannerIndex" to "0",
                    "countryCode" to countryCode
                )
                RoomListManager.getInstance(12, "0").addListener(callback)
                RoomListManager.getInstance(12, "0").fetchRooms(params, isLoadMore)
            }
        }.await()

        // Number of rooms gained compared with the list currently shown.
        val pageSize = fetchedRooms.size
        val existingList = viewModel.roomsLiveData.value?.lists
        val existingSize = existingList?.size ?: 0
        // 20 fetched entries against 15 shown gives 5 and enables the report; 15 against 20 gives
        // -5.
        val thereWasShow = pageSize - existingSize

        rooms.addAll(fetchedRooms)
        val bannerLiveData = viewModel.userLiveData as MutableLiveData<BannerStruct>
        // Only the first banner is kept, all banners leave the list, and null is posted when none
        // exists.
        val banner = rooms.firstOrNull { it is BannerStruct } as? BannerStruct
        rooms.removeAll { it is BannerStruct }
        bannerLiveData.value = banner
        val lastRoom = rooms.lastOrNull()
        viewModel.roomsLiveData.emitValue(
            ListData(rooms, state = location, isLastPage = RoomListManager.getInstance(12, "0").loading)
        )

        val lastUpdate = viewModel.lastUpdateTime
        // On refresh any non-empty list qualifies; on load-more only a gain over the shown list
        // does.
        if ((thereWasShow > 0 || (!isLoadMore && rooms.isNotEmpty())) && lastUpdate > 0 && viewModel.isLoading) {
            val stats = StatReporter.obtain(-1, 12)
            stats.putRequestType()
            val isFirst = viewModel.canLoadMore
            val uiCost = (SystemClock.elapsedRealtime() - lastUpdate)
            LogFacade.debug("PopularFragment-tmq", "reportResHandleByUI first:$isFirst, uiCost:$uiCost")
            stats.firstPull = isFirst
            stats.putNumber(4, "action")
            stats.putNumber(uiCost, "cost")
            stats.flush()
            StatReporter.obtain(-1, 12).putRequestType()
            StatReporter.lastPullCost = null
        }

        // Reset whether or not the report ran.
        viewModel.lastUpdateTime = 0
        viewModel.canLoadMore = false
        // Only a refresh records the load time and zeroes the request counter.
        if (!isLoadMore) {
            viewModel.lastLoadTime = System.currentTimeMillis()
            viewModel.requestCounter.set(0)
        }
    }
}
