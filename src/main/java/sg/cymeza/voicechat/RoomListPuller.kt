/*
 * Keeps the list of rooms a live room switcher swipes through and prefetches around the room being
 * shown. Updates arrive through onRoomsChanged, which under the lock filters the new list and
 * moves the controller's switch and current positions onto it. Scene 75 also keeps the watched
 * room in the list and starts prefetching. After each switch, onSwitchCompleted prefetches the
 * neighbours' covers and asks the room list manager for more rooms near the end. The rooms field,
 * initialLoad and the controller positions are shared state, and reset clears them under the same
 * lock.
 */
package sg.cymeza.voicechat

import android.net.Uri
import android.text.TextUtils
import com.facebook.imagepipeline.request.ImageRequestBuilder
import java.util.concurrent.locks.ReentrantLock
import sg.dalvadex.live.aidl.RoomCoverUrlResolver
import sg.dalvadex.live.aidl.RoomStruct
import sg.dalvadex.live.component.roomswitcher.LiveRoomSwitcher

class RoomListPuller(
    val sceneType: Int,
    val source: String?,
    liveRoomSwitcher: LiveRoomSwitcher
) : RoomSwitcherHelper(liveRoomSwitcher), RoomListManager.RoomListListener {
    /**
     * Stays true until a successful scene 75 update. While true, loadMoreIfNeeded in scene 75
     * pulls even when the position is not near the end.
     */
    var initialLoad = true
    /** Set once the switcher has taken this puller for its list. */
    var inited = false
    /**
     * Replaced with a new list on each update rather than edited in place; the controller
     * positions index into it.
     */
    var rooms = arrayListOf<RoomStruct>()
    val lock = ReentrantLock()

    /**
     * Empty URLs are skipped; others are fetched into the bitmap cache with no caller context.
     */
    fun preloadImage(url: String) {
        if (url.isNotEmpty()) {
            val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build()
            SessionHolder.getSession().prefetchToBitmapCache(request, null)
        }
    }

    /** Whether switching between this list's rooms is supported: it is while the switcher allows swiping. */
    class SwitchConfig(private val supported: Boolean) {
        fun isSupported(): Boolean = supported
    }

    fun switchConfig(): SwitchConfig = SwitchConfig(roomSwitcher.isSwipeEnabled())

    fun prefetchNeighbors() {
        // Nothing is prefetched while downgrade is on, or when the fallback config is 1 on a
        // device the helper counts as dark.
        if (!PerformanceHelper.isDowngradeEnabled() && (PrefsStore.getPreferences("app_status").getInt("key_black_device_fallback_config", 0) != 1 || !PerformanceHelper.isDarkDevice())) {
            if (rooms.isEmpty()) {
                return
            }
            val controller = roomSwitcher.controller
            val current = controller.currentRoomPosition
            val direction = controller.switchDirection
            // Both neighbours wrap around: with 5 rooms and current 4, next is 0 and prev is 3.
            // With one room both equal current, so the checks below skip them.
            val next = (current + 1 + rooms.size) % rooms.size
            val prev = (current - 1 + rooms.size) % rooms.size
            // With no current room, only the first room's cover is prefetched.
            if (current == -1) {
                preloadImage(getRoomIdAt(0))
                return
            }
            // The neighbour in the switch direction is shown at once, the other one is only prefetched
            if (prev != current) {
                val url = getRoomIdAt(prev)
                if (direction == 1) {
                    controller.translateAndShowSwitchImageView(url)
                } else {
                    preloadImage(url)
                }
            }
            if (next != current) {
                val url = getRoomIdAt(next)
                if (direction == 2) {
                    controller.translateAndShowSwitchImageView(url)
                } else {
                    preloadImage(url)
                }
            }
        }
    }

    fun prefetchForList(usePosition: Boolean) {
        val current = roomSwitcher.controller.currentRoomPosition
        LogFacade.info(TAG, "prefetch MS/VS before switching CurrentPosition:$current")
        val ids = RoomStruct.getRoomIds(rooms)
        PrefetchManager.INSTANCE.prefetchForList2(current, "switcher.prefetchForList", ids, usePosition)
    }

    fun loadMoreIfNeeded() {
        val controller = roomSwitcher.controller
        val current = controller.currentRoomPosition
        if (sceneType != 75) {
            // More rooms are fetched when the current position is within two of the end and uid is
            // non-zero; for example, position 8 of 10 qualifies. The scene types listed below
            // never fetch here.
            if (current + 2 >= rooms.size && uid != 0) {
                if (sceneType != 1002 && sceneType != 27 && sceneType != 38 && sceneType != -1 && sceneType != 70 && sceneType != 71) {
                    val extra = hashMapOf("switchroom" to "1")
                    extra.putAll(getExtraPullInfo())
                    RoomListManager.Companion.getInstance(sceneType, source.orEmpty())
                        .fetchRoomsWithGender(extra, true)
                }
            }
        } else {
            val all = RoomListManager.Companion.getInstance(sceneType, source.orEmpty()).buildRoomList()
            // An empty list or the first load always pulls; otherwise only near the end of the list
            val needsReload = all.isEmpty() || initialLoad
            // An empty list fetches with load-more false, while the first load passes on the
            // near-end result.
            val shouldLoad = if (all.isEmpty()) false else current + 2 >= rooms.size
            if (needsReload || shouldLoad) {
                val extra = hashMapOf("switchroom" to "1")
                extra.putAll(getExtraPullInfo())
                // Scene 75 fetches through the manager looked up by id 75, not the one keyed by
                // scene and source used for the check above.
                RoomListManager.Companion.getInstanceById(75).fetchRoomsWithGender(extra, shouldLoad)
                LogFacade.info(TAG, "pullRecommendLiveRoomData isLoadMore: $shouldLoad")
            }
        }
    }

    fun onRoomLoaded2(roomList: ArrayList<RoomStruct>) {
        // Null entries left by the filter are dropped before positions are recalculated.
        var newRoomList = ArrayList(AppUtils2.filterRooms(sceneType, source, roomList).filterNotNull())
        val controller = roomSwitcher.controller
        // Both position updates need the old and new lists, so they run before rooms is replaced.
        controller.updateSwitchPosition(rooms, newRoomList)
        controller.updateCurrentRoomPosition(rooms, newRoomList)
        LogFacade.info(TAG, "onRoomLoaded() success mSwitchRoomPosition=" + controller.switchPosition + " mCurrentRoomPosition=" + controller.currentRoomPosition)
        rooms = ArrayList<RoomStruct>(newRoomList)
    }

    fun updateRoomList(resCode: Int, roomList: ArrayList<RoomStruct>, forceUpdate: Boolean) {
        // A failed code or an empty list leaves the list, the positions and initialLoad unchanged.
        if (!StatusCodes.isSuccess(resCode) || roomList.isEmpty()) {
            LogFacade.error(TAG, "updateRoomListInLiveRoomRecommend fail, resCode: $resCode, isEmpty: ${roomList.isEmpty()}")
            return
        }
        initialLoad = false
        val controller = roomSwitcher.controller
        val firstCurrent = controller.currentRoomPosition
        // With forceUpdate, the first room of the old list is kept. Otherwise the room at the
        // current position is kept, which is null when the position is -1 or past the end.
        val currentRoom = if (forceUpdate) rooms.firstOrNull() else rooms.getOrNull(firstCurrent)
        val newRoomList = ArrayList(AppUtils2.filterRooms(sceneType, source, roomList).filterNotNull())
        // The room counts as present when some room in the new list has the same owner uid.
        val currentExists = currentRoom != null && RoomStructUtils.indexOfOwner(currentRoom.ownerUid, newRoomList) >= 0
        // Keep the room being watched at the head if the new list no longer contains it
        if (!currentExists && currentRoom != null) {
            newRoomList.add(0, currentRoom)
        }
        controller.updateSwitchPosition(rooms, newRoomList)
        controller.updateCurrentRoomPosition(rooms, newRoomList)
        rooms = ArrayList<RoomStruct>(newRoomList)
        // Both prefetches read the new rooms: media with usePosition false, then the neighbours'
        // covers.
        prefetchForList(false)
        prefetchNeighbors()
        LogHelper.logWithTag("updateRoomListInLiveRoomRecommend switchPosition: ", controller.switchPosition, ", currentPosition: ", controller.currentRoomPosition, TAG)
    }

    /**
     * After a switch lands: the switch is over (so the next gesture may switch again), the new
     * neighbours' covers are prefetched and more rooms load when near the end.
     */
    fun onSwitchCompleted() {
        roomSwitcher.controller.mSwitchingRoom = false
        prefetchNeighbors()
        loadMoreIfNeeded()
    }

    /**
     * Drops the list and the positions after a room was entered from outside the list, so the
     * next pull starts a fresh one.
     */
    fun reset() {
        lock.lock()
        try {
            rooms = arrayListOf()
            initialLoad = true
            roomSwitcher.controller.currentRoomPosition = -1
            roomSwitcher.controller.switchPosition = -1
        } finally {
            lock.unlock()
        }
    }

    fun preJoinCurrentRoom() {
        val switchPosition = roomSwitcher.controller.switchPosition
        // Needs a switch position inside rooms. A room is pre-joined only when it has a non-zero
        // id and no secret key.
        val roomItem = rooms[switchPosition]
        if (roomItem.roomId != 0L && TextUtils.isEmpty(roomItem.secretKey)) {
            LogFacade.info(TAG, "preJoinRoomMedia:${roomItem.roomId}")
            PrefetchManager.preJoinRoomMedia(roomItem.roomId)
        }
    }

    fun getRoomIdAt(position: Int): String {
        // Returns the resolved cover URL, or an empty string for an out-of-range position or a
        // null URL; preloadImage then skips it.
        if (position >= 0 && position < rooms.size) {
            val item = rooms[position]
            return RoomCoverUrlResolver.resolveCoverUrl(item) ?: ""
        }
        return ""
    }

    fun getExtraPullInfo(): Map<String, String> {
        // Only a HashMap extra is used, taken as a String to String map without a check. Anything
        // else, or no extra, gives an empty map.
        val flag = activityService.intent.getSerializableExtra("extra_switch_pull_info")
        if (flag is HashMap<*, *>) {
            LogFacade.info(TAG, "getExtraPullInfo: $flag")
            return flag as HashMap<String, String>
        }
        return emptyMap()
    }

    override fun onRoomsChanged(
        resCode: Int,
        roomList: ArrayList<RoomStruct>,
        isLastPage: Boolean,
        forceUpdate: Boolean
    ) {
        LogFacade.info(TAG, "RoomListPuller onRoomChange size:" + roomList.size + " isLastPage:" + isLastPage)
        // The lock keeps an update from running alongside reset, since both replace rooms and the
        // positions.
        lock.lock()
        try {
            // Scene 75 gets the full update with failure checks and prefetching. Other scenes only
            // refilter and move positions, ignoring resCode and forceUpdate.
            if (sceneType == 75) {
                updateRoomList(resCode, roomList, forceUpdate)
            } else {
                onRoomLoaded2(roomList)
            }
        } finally {
            lock.unlock()
        }
    }

    companion object {
        val TAG: String = LiveRoomSwitcher.Companion.TAG
    }
}
