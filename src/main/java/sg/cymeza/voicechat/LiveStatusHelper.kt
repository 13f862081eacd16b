/*
 * Fetches which users are live and drives the online and live badges in chat views.
 * `fetchLiveStatus` queries the server for a uid list and keeps room info only for live users.
 * `liveStatusCache` holds a uid-to-room-info map that `updateOnlineView` and `bindLiveBadge` read.
 * `isValidRoom` decides whether an entry counts as a live room, and a live room always takes
 * priority over the plain online dot.
 */
package sg.cymeza.voicechat

import android.view.View
import android.widget.ImageView
import kotlinx.coroutines.coroutineScope
import sg.ixvalin.live.image.YYNormalImageView
import sg.dalvadex.live.living.OnlineLivingReporter
import sg.dalvadex.live.protocol.data.PCS_QueryUserLiveStatusReq
import sg.dalvadex.live.protocol.data.PCS_QueryUserLiveStatusRes
import sg.dalvadex.live.protocol.data.UserLiveStatusInfo

object LiveStatusHelper {

    private const val TAG: String = "Chat#LiveStatusHelper"

    // 在线状态
    @JvmField
    val liveStatusCache = ObservableData<Map<Int, Map<String, String>>>()

    /** elapsedRealtime of each uid's last status query; LiveStatusChecker skips uids queried within 2 s. */
    @JvmField
    val cachedStatusMap = LinkedHashMap<Int, Long>()

    /**
     * Returns the object itself, for Java callers.
     */
    @JvmStatic
    fun getInstance(): LiveStatusHelper = this

    /** Runs the check in the caller's coroutine: its chunk fetches run concurrently as children of it. */
    suspend fun runInScope(checker: LiveStatusChecker): Any? = coroutineScope { checker.run(this) }

    /**
     * Returns an empty map for an empty input, a null response or a failed result code. These
     * failures are logged, never thrown.
     */
    suspend fun fetchLiveStatus(uids: List<Int>): Map<Int, Map<String, String>> {
        val uid2Reserve = LinkedHashMap<Int, Map<String, String>>() // roomId 和 roomUid

        if (uids.isEmpty()) {
            LogFacade.info(TAG, "startCheck task ignore")
            return uid2Reserve
        }
        RxErrorLogger.logWithPrefix("startCheck task ", uids.size, TAG)

        val requestBuilder = ProtoRequest3.Builder(
            PCS_QueryUserLiveStatusReq::class,
            PCS_QueryUserLiveStatusRes::class
        )
        // The uids are copied into a new list for the request.
        requestBuilder.request { this.uids = ArrayList(uids) }
        val res = requestBuilder.build().sendForResult()
            ?: run {
                LogFacade.info(TAG, "startCheck result failed res=null")
                return uid2Reserve
            }
        if (!StatusCodes.isSuccess(res.resCode)) {
            RxErrorLogger.logWithPrefix("startCheck result failed resCode=", res.resCode, TAG)
            return uid2Reserve
        }
        val map = res.uid2Status
        TraceLogger.log(TAG, "startCheck result task onSuccess $map")

        val liveReserves = LinkedHashMap<Int, Map<String, String>>()
        // Keeps only status 2 entries that have a non-null reserve. For example, {5: status 2 with
        // reserve R, 6: status 1} gives {5: R}. A null map gives an empty result.
        map?.forEach { (uid: Int, liveStatusInfo: UserLiveStatusInfo?) ->
            if (liveStatusInfo != null && liveStatusInfo.status == 2) {
                val reserve = liveStatusInfo.reserve
                if (reserve != null) {
                    liveReserves[uid] = reserve
                }
            }
        }
        return liveReserves
    }

    @JvmStatic
    fun updateOnlineView(
        uid: Int,
        onlineView: ImageView,
        livingView: YYNormalImageView,
        source: String,
    ) {

        // The online dot shows only when the user is online and not in a valid room. A live user
        // who is also online shows the live badge alone.
        val cacheMap = liveStatusCache.currentValue()
        val isValid1: Boolean = isValidRoom(cacheMap?.get(uid))

        val isOnline = OnlineStatusManager.isOnline(uid)
        val onlineVisibility = if (!isValid1 && isOnline) {
            View.VISIBLE
        } else {
            View.GONE
        }
        onlineView.visibility = onlineVisibility
        val livingVisibility = if (isValid1) {
            View.VISIBLE
        } else {
            View.GONE
        }
        livingView.visibility = livingVisibility

        val onlineIcon = ThemeUtils.pickByTheme(R.drawable.a8d, R.drawable.a8e)
        onlineView.setImageResource(onlineIcon)
        val livingIcon = ThemeUtils.pickByTheme(R.drawable.wc, R.drawable.wd)
        livingView.loadResource(livingIcon)

        // Reports "2" for live and "1" for online. When neither holds, the method returns without
        // any exposure report.
        val type = when {
            // 房间直播优先级更高
            isValid1 -> "2"
            isOnline -> "1"
            else -> return
        }
        OnlineLivingReporter.reportExposure(uid, type, source)
    }

    @JvmStatic
    fun isValidRoom(roomInfo: Map<String, String>?): Boolean {
        if (roomInfo == null) {
            return false
        }

        val roomId = roomInfo["room_id"]?.let { StringParser.parse(0L, it) } ?: 0L

        val roomUid = roomInfo["owner_uid"]?.let { StringParser.parse(0L, it) } ?: 0L

        return roomId != 0L && roomUid != 0L
    }

    /**
     * For a valid room, a click on the avatar enters the room through `LiveEnterAction`. Otherwise
     * any earlier click listener is cleared. Returns whether the room was valid.
     */
    @JvmStatic
    fun bindLiveBadge(
        uid: Int,
        userAvatar: View,
        index: Int,
        onClickCallback: () -> Unit
    ): Boolean {

        val statusMap = liveStatusCache.currentValue()
        val roomInfo = statusMap?.get(uid)
        val isValid1: Boolean = isValidRoom(roomInfo)
        if (isValid1) {
            val enterAction = LiveEnterAction(roomInfo, uid, onClickCallback, index)
            userAvatar.setOnClickListener { enterAction.invoke() }
        } else {
            userAvatar.setOnClickListener(null)
        }
        return isValid1
    }
}
