package sg.cymeza.voicechat

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import sg.dalvadex.live.aidl.RoomStruct
import sg.dalvadex.live.room.roompull.data.RoomCreatorParams

/**
 * The room list of one list type and tab: it pulls pages of rooms, keeps the latest list and tells
 * its listeners each time a page arrives. One manager exists per type and tab.
 */
class RoomListManager private constructor(
    @JvmField val roomType: Int,
    @JvmField val key: String,
) {
    /** Told of each page: result code, the whole list so far, whether it was the last page, and whether it was a load-more. */
    interface RoomListListener {
        fun onRoomsChanged(resCode: Int, rooms: ArrayList<RoomStruct>, isLastPage: Boolean, isLoadMore: Boolean)
    }

    val tagId: String
        get() = key

    /** The same list type and tab, under the names the user-change cleanup reads. */
    val pullerType: Int
        get() = roomType

    val pullerExtra: String
        get() = key

    @JvmField
    val lock = Any()

    @JvmField
    val listeners = CopyOnWriteArrayList<RoomListListener>()

    @Volatile
    @JvmField
    var rooms: List<RoomStruct> = emptyList()

    /** True once the last page has arrived. */
    @Volatile
    @JvmField
    var loading: Boolean = false

    /** Receives the pulled pages and hands each unhandled one to the listeners. */
    @JvmField
    val pendingLoader: Observer<ResultWrapper2<RoomListResponse>> = Observer { wrapper ->
        if (wrapper != null && !wrapper.handled) {
            onResponse(wrapper.content)
        }
    }

    fun addListener(listener: RoomListListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: RoomListListener) {
        listeners.remove(listener)
    }

    fun getRoomList(): List<RoomStruct> = ArrayList(rooms)

    fun buildRoomList(): List<RoomStruct> = getRoomList()

    /** Pulls the first page, or the next one with [isLoadMore], passing [params] to the server. */
    fun fetchRooms(params: Map<String, String?>, isLoadMore: Boolean) {
        val builder = RoomListPullBase.RoomPullBuilder<RoomListResponse>()
        builder.roomCreatorParams = RoomCreatorParams(roomType, key)
        builder.recommendKey = HashMap(params)
        builder.loadMore = isLoadMore
        builder.fetchCount = PAGE_SIZE
        val run = Runnable { builder.build().startPull(builder).observeForever(pendingLoader) }
        if (Looper.myLooper() == Looper.getMainLooper()) run.run() else mainHandler.post(run)
    }

    /** The same pull; the caller puts the gender filter into [extra]. */
    fun fetchRoomsWithGender(extra: Map<String, String?>, isLoadMore: Boolean) {
        fetchRooms(extra, isLoadMore)
    }

    private fun onResponse(response: RoomListResponse?) {
        response ?: return
        rooms = response.rooms ?: emptyList()
        loading = response.isLastPage
        val snapshot: ArrayList<RoomStruct>
        synchronized(lock) {
            snapshot = ArrayList(rooms)
        }
        for (listener in listeners) {
            listener.onRoomsChanged(response.resCode, ArrayList(snapshot), loading, response.isLoadMore)
        }
    }

    companion object {
        private const val PAGE_SIZE = 20
        private val mainHandler = Handler(Looper.getMainLooper())
        private val filteredRoomIds: MutableSet<Long> = ConcurrentHashMap.newKeySet()

        /** Every manager created so far, by "type_tab". */
        @JvmField
        val ROOM_MANAGERS = ConcurrentHashMap<String, RoomListManager>()

        @JvmStatic
        fun getInstance(roomType: Int, key: String): RoomListManager =
            ROOM_MANAGERS.getOrPut("${roomType}_$key") { RoomListManager(roomType, key) }

        @JvmStatic
        fun get(roomType: Int, key: String): RoomListManager = getInstance(roomType, key)

        /** The manager of the type's default tab "0". */
        @JvmStatic
        fun getInstanceById(roomType: Int): RoomListManager = getInstance(roomType, "0")

        @JvmStatic
        fun getByType(roomType: Int): RoomListManager = getInstanceById(roomType)

        /** Ids of rooms kept out of every list. */
        @JvmStatic
        fun getRoomFilterSet(): MutableSet<Long> = filteredRoomIds
    }
}
