package sg.cymeza.voicechat

import java.util.ArrayList
import java.util.HashMap
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType
import sg.dalvadex.live.aidl.RoomStruct
import sg.dalvadex.live.room.roompull.roompuller.`RoomListPullV4$pullRoom$1`

/**
 * 直播间列表拉起接口
 */
@PullTargets(allowedTargets = [3, 4, 5, 75])
class RoomPullRequest : RoomPullBase<RoomListResponse>() {

    companion object {

        const val DEFAULT_TYPE = 0

        @JvmStatic
        fun reportRoomPull(request: RoomPullRequest, listType: Int, pullType: Int, time: Long) {
            if (listType == 3) {
                val classContext: ClassContext
                val firstPull: Boolean
                if (SingletonFlag.getInstance().isReady) {
                    if (!SingletonFlag.getInstance().isEnabled()) {
                        return
                    }
                    classContext = ClassContext.obtain(pullType, listType)
                    classContext.extendDeadline(0L)
                    firstPull = true
                } else {
                    classContext = ClassContext.obtain(pullType, listType)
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
     * Fixed at 2, so a list-type-3 refresh always takes the background avatar prefetch branch.
     */
    private val sortMode = 2

    override fun logResponse(
        resCode: Int,
        reserve: Map<String, String>,
        roomType: Int,
        hasMore: Boolean,
        isLoadMore: Boolean
    ) {
        super.logResponse(resCode, reserve, roomType, hasMore, isLoadMore)
        resultLiveData emitValue ResultWrapper2(
            RoomListResponse(
                resCode,
                rooms,
                reserve,
                roomType,
                isLoadMore,
                hasMore
            )
        )
    }

    override fun onPullSuccess(
        loadMore: Boolean,
        resCode: Int,
        reserve: Map<Any, Any>,
        roomList: ArrayList<*>
    ) {
        if (roomType == 3) {
            // Prefetch runs only on a refresh, never on load-more, and never when sortMode is 0.
            if (!(sortMode == 0 || loadMore)) {
                if (sortMode == 2) {
                    // The list is copied so the background task works on a snapshot, unaffected by
                    // later changes to roomList.
                    val itemLoggingHashMap = ArrayList(roomList)
                    AppExecutors.getInstance().execute(
                        TaskType.BACKGROUND,
                        Runnable {
                            LogTracker.prefetchAvatar(itemLoggingHashMap)
                        })
                } else if (sortMode == 1) {
                    PopularListImagePrefetcher.prefetchPopularImages(roomList)
                }
            }
        }
        val stringBuilder = StringBuilder()
        stringBuilder.append("{")
        // Unchecked cast: an element that is not a RoomStruct throws ClassCastException here. Each
        // room adds "uid,type,extra,", so two rooms give e.g. "{1,0,0,2,0,0,}".
        for (next in roomList as ArrayList<RoomStruct>) {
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
        LaunchTimingLog.InstanceHolder.mark("main_page_list_pull_suc")
        super.onPullSuccess(loadMore, resCode, reserve, roomList)
    }

    override fun onRetryRequired() {
        // A new fetcher of type 0 is created on every retry.
        val fetcher = RecommendFetcher(DEFAULT_TYPE)
        fetcher.startPull(roomPullBuilder)
    }

    override fun createPullTask(
        ignoreUids: List<Long>,
        isLoadMore: Boolean,
        roomType: Int,
        reserve: Map<Any, Any>,
        extend: HashMap<Any, Any>
    ): ResultLiveData<*> {
        // The pull runs in a launched coroutine; resultLiveData is returned without waiting for
        // it.
        CoroutineBuilders.launchWithDefaults(
            scope,
            null,
            null,
            `RoomListPullV4$pullRoom$1`(
                this,
                isLoadMore,
                reserve,
                roomType,
                ignoreUids,
                null
            ), 3
        )
        return resultLiveData
    }
}
