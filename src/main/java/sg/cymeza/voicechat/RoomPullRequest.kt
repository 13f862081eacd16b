/*
 * Pulls pages of live rooms and publishes each page as a RoomListResponse through the shared
 * _roomListResultWrapper live data. createPullTask starts pullRoom in a coroutine and returns that
 * live data at once. Results come back through onPullSuccess, which handles prefetching and
 * logging before calling the base class, and through logResponse, which emits the response built
 * from the current rooms. onRetryRequired starts a RecommendFetcher of DEFAULT_TYPE on the
 * existing pullBuilder. The companion reportRoomPull records pull statistics for list type 3 only.
 */
package sg.cymeza.voicechat

import java.util.ArrayList
import java.util.HashMap
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType
import sg.dalvadex.live.aidl.RoomStruct
import androidx.lifecycle.MutableLiveData
import sg.dalvadex.live.room.roompull.roompuller.pullRoom

/**
 * 直播间列表拉起接口
 */
@TargetRestriction(allowedTargets = [3, 4, 5, 75])
class RoomPullRequest : RoomListPullBase<RoomListResponse>() {

    companion object {

        /**
         * List type handed to the RecommendFetcher that onRetryRequired starts.
         */
        const val DEFAULT_TYPE = 0

        @JvmStatic
        fun reportRoomPull(request: RoomPullRequest, listType: Int, pullType: Int, time: Long) {
            // Other list types report nothing.
            if (listType == 3) {
                val classContext: RoomListPullStat
                val firstPull: Boolean
                // If SingletonFlag is ready but disabled, nothing is reported. If ready and
                // enabled, the deadline is extended by 0 and firstPull is true. If not ready, the
                // deadline is extended by time and firstPull is false.
                if (SingletonFlag.getInstance().ready) {
                    if (!SingletonFlag.getInstance().isEnabled()) {
                        return
                    }
                    classContext = StatReporter.obtain(pullType, listType)
                    classContext.extendDeadline(0L)
                    firstPull = true
                } else {
                    classContext = StatReporter.obtain(pullType, listType)
                    classContext.extendDeadline(time)
                    firstPull = false
                }
                classContext.firstPull = firstPull
                classContext.putRequestType()
                classContext.reportError()
            }
        }
    }

    /**
     * Fixed at 2, so onPullSuccess takes the avatar prefetch branch for first pages.
     */
    private val sortMode = 2

    override fun logResponse(
        resCode: Int,
        reserve: Map<String, String?>?,
        addSize: Int,
        isLoadMore: Boolean,
        empty: Boolean
    ) {
        super.logResponse(resCode, reserve, addSize, isLoadMore, empty)
        // Emitted after the base logging, wrapping the base class's current rooms with this call's
        // counts and flags; reserve is cast to a map with non-null values.
        @Suppress("UNCHECKED_CAST")
        BaseViewModel.emitValue(_roomListResultWrapper, ResultWrapper2(
            RoomListResponse(
                resCode,
                rooms,
                reserve as Map<String, String>?,
                addSize,
                empty,
                isLoadMore
            )
        ))
    }

    override fun onPullSuccess(
        loadMore: Boolean,
        resCode: Int,
        reserve: Map<String, String?>,
        roomList: ArrayList<RoomStruct>
    ) {
        // Prefetching runs only for room type 3 and only on a first page, not on load-more.
        if (roomType == 3) {
            if (!(sortMode == 0 || loadMore)) {
                if (sortMode == 2) {
                    // The list is copied before the background task gets it, so later changes to
                    // roomList do not reach the prefetch.
                    val itemLoggingHashMap = ArrayList(roomList)
                    AppExecutors.getInstance().execute(
                        TaskType.BACKGROUND,
                        Runnable {
                            LogTracker.prefetchAvatar(itemLoggingHashMap)
                        })
                } else if (sortMode == 1) {
                    LogTracker.prefetchPopularImages(roomList)
                }
            }
        }
        val stringBuilder = StringBuilder()
        stringBuilder.append("{")
        // Each room adds "uid,type,extra,", so two rooms give e.g. "{1,0,0,2,0,0,}".
        for (next in roomList) {
            stringBuilder.append(next.ownerUid)
                .append(",")
                .append(next.roomType)
                .append(",")
                .append(next.extraLiveRoomType)
                .append(",")
        }
        stringBuilder.append("}")
        TraceLog.info(
            "room_pull_refactor",
            "pullRoom() mRoomListType = " + roomType + ", loadMore = " + loadMore + ", resCode = " + resCode + ", roomList = " + stringBuilder.toString() + ", roomList.size() = " + roomList.size
        )
        LogFacade.info(
            "room_pull_refactor", "pull home list :" + reserve
        )
        // Marks the launch timing point before the base class handles the page.
        LaunchTimingLog.InstanceHolder.INSTANCE.mark("main_page_list_pull_suc")
        super.onPullSuccess(loadMore, resCode, reserve, roomList)
    }

    override fun onRetryRequired() {
        val fetcher = RecommendFetcher(DEFAULT_TYPE)
        // Throws NullPointerException if pullBuilder has not been set.
        fetcher.startPull(pullBuilder!!)
    }

    override fun createPullTask(
        ignoreUids: List<Int>,
        isLoadMore: Boolean,
        fetchCount: Int,
        reserve: Map<String, String?>,
        extendContent: HashMap<String, Any>
    ): MutableLiveData<ResultWrapper2<RoomListResponse>> {
        // The pull runs in a launched coroutine; the live data is returned without waiting for
        // it. pullRoom writes its page number into the same reserve map.
        @Suppress("UNCHECKED_CAST")
        val params = reserve as MutableMap<String, String>
        CoroutineBuilders.launchWithDefaults(getScope()) {
            pullRoom(this@RoomPullRequest, isLoadMore, params, fetchCount, ignoreUids.toMutableList())
        }
        // The same live data instance is returned for every pull, so one observer sees the results
        // of all pulls.
        return _roomListResultWrapper
    }
}
