/*
 * Collects the users to show as room admins and passes them, marked and sorted, to a
 * ResultListener2. queryAdmins stores the listener and then branches on whether the session is the
 * user's own room. Outside it, the server admin list is saved in adminInfoList and the admins'
 * profiles are batch-fetched on the IO executor. Inside it, registry users without loaded info are
 * fetched, or syncAdminsInRoom runs at once. Every fetch reports to roomAdminHandler, whose
 * callback is this helper, and onAdminChanged reruns syncAdmins, so queryAdmins must run first for
 * results to reach a listener.
 */
package sg.cymeza.voicechat

import java.util.Collections
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType
import sg.cymeza.voicechat.framework.service.datacache.api.AbsCacheData
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.controllers.setting.SettingController
import sg.dalvadex.live.room.proto.RoomAdminInfo

class AdminDataHelper : AdminChangeListener {
    /**
     * Set by queryAdmins, and every result and failure is delivered here; while it is null they
     * are dropped.
     */
    var listener: ResultListener2? = null
    /**
     * The last server admin list from the not-own-room branch, null until that query succeeds;
     * syncAdmins reads each entry's uid and flag from it.
     */
    var adminInfoList: MutableList<RoomAdminInfo>? = null
    val roomAdminHandler: AdminInfoHelper = AdminInfoHelper().apply {
        callback = this@AdminDataHelper
    }
    /**
     * Called by showAdminCount for any count of 0 or more; it receives no argument, and the count
     * itself is only logged.
     */
    var onCountChanged: (() -> Unit)? = null

    /** The owner's admin panel side of the helper. */
    val livePanel = AdminPanel()

    inner class AdminPanel {
        /**
         * Pulls the admin list of the owner's room [roomId] ([uid] is the owner, for the log) and
         * reports its size through showAdminCount, which refreshes the panel's count.
         */
        fun pullAdminMax(roomId: Long, uid: Int) {
            AppLog.debug("LiveAdminDataHelper", "pullAdminMax roomId: $roomId, uid: $uid")
            (RoomAccessor.getSettingController() as SettingController)
                .queryAdminInfo(roomId, AdminInfoListener(object : ProgressCallback3 {
                    // On failure only the reason is logged and showAdminCount is not called, so
                    // the panel keeps its previous count.
                    override fun onProgress(progressCode: Int) {
                        AppLog.error("LiveAdminDataHelper", "pullAdminMax onFail: reason=$progressCode")
                    }

                    override fun onItems(currentOffset: Long, items: List<*>?) {
                        // A null list counts as 0, which still passes the non-negative check and
                        // fires onCountChanged.
                        showAdminCount((items?.size ?: 0).toLong())
                    }
                }))
        }
    }

    fun queryAdmins(listener: ResultListener2) {
        this.listener = listener
        if (!RoomHelper.getSessionState().isMyRoom()) {
            AppLog.debug("LiveAdminDataHelper", "queryAdminInfo isMyRoom: false")
            // Sessions left from an earlier query are dropped before the new one, because
            // syncAdmins builds the not-own-room list from this map.
            SessionRegistry.getInstance().sessions.clear()
            val localRoomId = RoomDataManager.getInstance().roomId
            val innerListener: ProgressCallback3 = object : ProgressCallback3 {
                override fun onProgress(progressCode: Int) {
                    AppLog.error("LiveAdminDataHelper", "queryAdminInfo onFail: reason=$progressCode")
                    this@AdminDataHelper.listener?.onEnd()
                }

                override fun onItems(successCode: Long, items: List<*>?) {
                    @Suppress("UNCHECKED_CAST")
                    val sourceData = items as MutableList<RoomAdminInfo>?
                    val anchorUid = RoomDataManager.getInstance().ownerUid
                    AppLog.debug(
                        "LiveAdminDataHelper",
                        "queryAdminInfo onSuccess adminInfoList = [" + sourceData + "], roomId = [" + successCode + "], owner = [" + anchorUid
                    )
                    // The list is stored as received, including null, and a null reply leaves
                    // syncAdmins with no admins to mark.
                    this@AdminDataHelper.adminInfoList = sourceData
                    // A set, so a uid listed twice is fetched only once: admins 5, 5 and 9 give
                    // {5, 9}.
                    val values = HashSet<Int>()
                    if (sourceData != null) {
                        val iterator = sourceData.iterator()

                        while (iterator.hasNext()) {
                            val data = iterator.next()
                            values.add(data.uid)
                        }
                    }

                    AppLog.debug("LiveAdminDataHelper", "queryAdminInfo onSuccess admins = $values")
                    val handler = this@AdminDataHelper.roomAdminHandler
                    val userInfoManager = UserInfoManager.getInstance()
                    val filter = UserFieldFilter.FULL_PROFILE
                    val userInfoListener = UserInfoListener(handler)
                    // The profile fetch runs on the IO executor and reports to roomAdminHandler,
                    // not to listener directly.
                    AppExecutors.get()
                        .execute(
                            TaskType.IO,
                            BatchFetchTask(
                                userInfoManager.database,
                                values,
                                filter ?: TagFilter.ALLOW_ALL,
                                RequestOptions2.DEFAULT,
                                userInfoListener
                            )
                        )
                }
            }
            (RoomAccessor.getSettingController() as SettingController)
                .queryAdminInfo(localRoomId, AdminInfoListener(innerListener))
        } else {
            val users = UserInfoRegistry.getInstance().users
            // In the own room, only uids whose registry value is null are fetched, that is, users
            // without loaded info: {1 to info, 2 to null} gives {2}.
            val uids: Set<Int> = if (MapUtils.isEmpty(users)) {
                Collections.emptySet<Int>()
            } else {
                val uidResult = HashSet<Int>()
                for (entry in users.entries) {
                    if (entry.value == null) {
                        uidResult.add(entry.key)
                    }
                }

                uidResult
            }

            AppLog.debug("LiveAdminDataHelper", "queryAdminInfo isMyRoom: true, uids: $uids")
            // When nothing needs fetching, the room sync starts at once instead of waiting for a
            // fetch.
            if (uids.isNotEmpty()) {
                val handler = this.roomAdminHandler
                val userInfoManager = UserInfoManager.getInstance()
                val filter = UserFieldFilter.FULL_PROFILE
                val userInfoListener = UserInfoListener(handler)
                AppExecutors.get().execute(
                    TaskType.IO,
                    BatchFetchTask(
                        userInfoManager.database,
                        uids,
                        filter ?: TagFilter.ALLOW_ALL,
                        RequestOptions2.DEFAULT,
                        userInfoListener
                    )
                )
            } else {
                this.syncAdminsInRoom()
            }
        }
    }

    /**
     * Queries the current room's admin info through AdminQueryCallback, which receives the
     * ListenerRegistry5 cache and the owner uid. On success the sorted users go to listener; on
     * failure the listener gets onEnd.
     */
    fun syncAdminsInRoom() {
        AppLog.debug("LiveAdminDataHelper", "syncAdminInRoomStatus")
        val adminInfo = UserInfoRegistry.getInstance().getSortedUsers()
        // An empty registry stops here with onData(null) and sends no query.
        if (adminInfo.isEmpty()) {
            AppLog.debug("LiveAdminDataHelper", "syncAdminInRoomStatus adminInfoList is null")
            this.listener?.onData(null)
            return
        }
        val adminInRoomCache = ListenerRegistry5()
        val localRoomId = RoomDataManager.getInstance().roomId
        val anchorUid = RoomDataManager.getInstance().ownerUid
        val finaCallback: ListenerRegistry5.Callback = object : ListenerRegistry5.Callback {
            // The failure path logs the error code and ends the listener with onEnd instead of
            // data.
            override fun onIndexChanged(errorCode: Int) {
                AppLog.error(
                    "LiveAdminDataHelper",
                    "#syncAdminRoomStatus failed! Error code: $errorCode"
                )
                this@AdminDataHelper.listener?.onEnd()
            }

            override fun onItemsLoaded(entries: ArrayList<*>) {
                @Suppress("UNCHECKED_CAST")
                val data = entries as ArrayList<SelectableUserInfo>
                // Admins marked selected come first; the sort is stable, so the rest keep their order.
                ListSorter.sort(data, SELECTED_FIRST)
                this@AdminDataHelper.listener?.onData(data)
            }
        }
        TraceLog.info(
            "QueryAdminInfoExecution",
            "#startQueryAdmins Attempting query admin info! RoomId: $localRoomId, anchor: $anchorUid"
        )
        (RoomAccessor.getSettingController() as SettingController)
            .queryAdminInfo(localRoomId, AdminInfoListener(AdminQueryCallback(finaCallback, adminInRoomCache, anchorUid)))
    }

    /**
     * Negative counts are ignored; a count of 0 or more is only logged before onCountChanged
     * fires.
     */
    fun showAdminCount(count: Long) {
        AppLog.debug("LiveAdminDataHelper", "showAdminCount count: $count")
        if (count >= 0L) {
            UserInfoRegistry.getInstance()
            this.onCountChanged?.invoke()
        }
    }

    override fun onAdminChanged() {
        syncAdmins()
    }

    /**
     * In the own room this hands off to syncAdminsInRoom. Otherwise each user is marked selected
     * from adminInfoList, and the list goes to listener with selected users first.
     */
    fun syncAdmins() {
        AppLog.debug("LiveAdminDataHelper", "showAdmin syncInRoomStatus: true")
        if (RoomHelper.getSessionState().isMyRoom()) {
            this.syncAdminsInRoom()
        } else {
            // Maps each admin uid to whether its flag equals 1; a later entry with the same uid
            // overwrites the earlier one.
            val adminIds = HashMap<Int, Boolean>()
            val admins = this.adminInfoList
            if (admins != null) {
                for (info in admins) {
                    adminIds[info.uid] = info.flag == 1
                }
            }

            val userList: ArrayList<SelectableUserInfo> = if (RoomHelper.getSessionState().isMyRoom()) {
                UserInfoRegistry.getInstance().getSortedUsers()
            } else {
                // Null session users are skipped, and an empty map gives an empty list.
                val sessions = SessionRegistry.getInstance().sessions
                if (MapUtils.isEmpty(sessions)) {
                    ArrayList()
                } else {
                    val result = ArrayList<SelectableUserInfo>()
                    for (sessionUser in sessions.values) {
                        if (sessionUser != null) {
                            result.add(sessionUser)
                        }
                    }
                    // Session users come in map order; sorting by uid keeps the list order stable between syncs.
                    Collections.sort(result, BY_UID)
                    result
                }
            }

            // Example: admins uid 7 with flag 1 and uid 8 with flag 0, and users 7, 8 and 9, give
            // 7 selected and 8 and 9 unselected. Users without userInfo are also unselected.
            for (userInfo in userList) {
                val cacheData: AbsCacheData? = userInfo.userInfo
                if (cacheData != null && adminIds.containsKey(cacheData.uid)) {
                    userInfo.selected = adminIds[cacheData.uid] ?: false
                    continue
                }
                userInfo.selected = false
            }

            ListSorter.sort(userList, SELECTED_FIRST)
            // The listener receives a new ArrayList, so changing it does not change userList,
            // though the elements themselves are shared.
            this.listener?.onData(ArrayList(userList))
        }
    }

    companion object {
        /**
         * Orders true before false: when a is selected and b is not, false.compareTo(true) is
         * negative, so a comes first.
         */
        private val SELECTED_FIRST = Comparator<SelectableUserInfo> { a, b -> b.selected.compareTo(a.selected) }
        /**
         * A user without userInfo sorts as uid 0, ahead of every positive uid.
         */
        private val BY_UID = Comparator<SelectableUserInfo> { a, b -> (a.userInfo?.uid ?: 0).compareTo(b.userInfo?.uid ?: 0) }
    }
}
