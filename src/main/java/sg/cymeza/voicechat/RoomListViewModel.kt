/*
 * Holds the room list shown on a page and edits it. removeFilteredRooms rebuilds the list without
 * rooms tied to the given uids. applyCountryFilter starts a PopularRoomLoader for one country.
 * Filtering publishes a new ListData through emitValue only when something was removed, and it
 * keeps the last-page flag. Each new filter request cancels the previous filter job, so only the
 * latest country's load runs.
 */
package sg.cymeza.voicechat

import com.yy.sdk.protocol.chatroom.preparepage.model.RoomTag

import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger

import sg.dalvadex.live.aidl.RoomStruct
import sg.dalvadex.live.data.MultiRoomStruct
import sg.dalvadex.live.home.tab.State

/**
 * 房间列表 ViewModel
 */
class RoomListViewModel : BaseViewModel() {
    private var filterJob: ExceptionHandledJob? = null
    val roomsLiveData = SafeLiveData<ListData<RoomStruct>>()
    val userLiveData = SafeLiveData<Any?>()

    /** Emits once each time a room pull fails, so the page can stop its spinners. */
    val loadError = MainThreadLiveData<Any>()
    var isLoading: Boolean = false
    var lastLoadTime = 0L
    var lastUpdateTime = 0L
    private var refreshJob: ExceptionHandledJob? = null
    var canLoadMore = true

    // 当前选中的标签，默认为默认标签
    var selectedTag: RoomTag = PrepareTagViewModel.defaultTag

    /**
     * 请求计数器
     */
    val requestCounter = AtomicInteger(0)

    var countryFilter: String = ""

    /**
     * 从当前房间列表中移除指定 uid 对应的房间（包含单人房本身和多人房内包含这些 uid 的房间）
     */
    fun removeFilteredRooms(filterUidSet:Set<Long>){
        LogFacade.info("RoomListViewModel","checkRemoveData filterUid: $filterUidSet")
        // When no list has been loaded yet, there is nothing to filter.
        val current = roomsLiveData.value ?: return
        val filtered = ArrayList<RoomStruct>()
        var changed = false
        for (room in current.lists) {
            val anchorUid = room.ownerUid.toLong()
            // 如果房主在过滤 uid 中，则直接跳过该房间
            if (filterUidSet.contains(anchorUid)) {
                changed = true
                continue
            }
            // 多人房需要进一步检查用户列表里是否包含过滤 uid
            if (room is MultiRoomStruct) {
                // A multi-person room is dropped if any member in its list matches. A null member
                // list counts as no match.
                val anyIn = room.mUserList?.any { filterUidSet.contains(it.uid.toLong()) } == true
                if (anyIn) {
                    changed = true
                    continue
                }
            }
            filtered.add(room)
        }

        // Nothing is emitted when no room matched. For example, filtering uid 5 from rooms owned
        // by 1 and 2 with no member 5 leaves the value untouched.
        if (changed) {
            emitValue(roomsLiveData, ListData(filtered, State.UPDAZE, current.isLastPage))
        }

    }


    /** Drops the rooms of the given uids (e.g. a reported owner) from the shown list. */
    fun updateRoomIds(uids: Set<Long>) = removeFilteredRooms(uids)

    fun applyCountryFilter(countryFilter:String,isLoadMore: Boolean){
        this.countryFilter = countryFilter
        // The older job is cancelled first so a previous country's load cannot publish after this
        // one.
        filterJob?.cancel(null)
        filterJob = CoroutineBuilders.launchWithDefaults(getScope(), null, null,
            PopularRoomLoader(this,isLoadMore,countryFilter)
        )
    }
}
