package sg.cymeza.voicechat

import sg.dalvadex.live.aidl.RoomStruct

/**
 * What the user has reported on this device (room owners, posts, comments, profiles), so that
 * lists can hide it at once, and the events that tell screens about new and withdrawn reports.
 * Reported profile uids are kept in [AppPrefs.reportedUids] across restarts.
 */
object UserReportManager {
    private const val TAG = "UserReportManager"
    private const val SCENE_ROOM_OWNER = 1
    private const val SCENE_PROFILE = 4

    @JvmField
    val localCache: UserReportCache = UserReportCache().also { cache ->
        val saved = AppPrefs.reportedUids
        if (saved.isNotEmpty()) {
            GsonUtils.json2Array(Int::class.javaObjectType, saved)?.forEach { cache.addReport(SCENE_PROFILE, it.toLong()) }
        }
    }

    /** Results of new reports. */
    @JvmField
    val profileEvent: LiveEventBus.LiveEvent<UserReportResult> =
        LiveEventBus.get(UserReportResult::class.java, "user_report_result")

    /** Results of withdrawn reports. */
    @JvmField
    val reportConfirmEvent: LiveEventBus.LiveEvent<UserCancelReportResult> =
        LiveEventBus.get(UserCancelReportResult::class.java, "user_cancel_report_result")

    @JvmField
    val liveRoomEvents: LiveEventBus.LiveEvent<UserReportLiveRoomEvent> =
        LiveEventBus.get(UserReportLiveRoomEvent::class.java, "user_report_live_room")

    @JvmField
    val profileEvents: LiveEventBus.LiveEvent<UserReportProfileEvent> =
        LiveEventBus.get(UserReportProfileEvent::class.java, "user_report_profile")

    val global: UserReportManager
        get() = this

    @JvmStatic
    fun getLocalCache(): UserReportCache = localCache

    @JvmStatic
    fun getCache(scene: Int): HashSet<Long> = localCache.getCache(scene)

    @JvmStatic
    fun isReported(scene: Int, id: Int): Boolean = isReported2(scene, id.toLong())

    @JvmStatic
    fun isReported2(scene: Int, id: Long): Boolean = localCache.getCache(scene).contains(id)

    /** True when the room's owner has been reported, so a room list leaves the room out. */
    @JvmStatic
    fun needFilterLiveRoom2(room: RoomStruct, listType: Int): Boolean {
        val filtered = isReported(SCENE_ROOM_OWNER, room.ownerUid)
        if (filtered) {
            LogFacade.info(TAG, "needFilterLiveRoom2() listType=$listType, owner ${room.ownerUid} is reported")
        }
        return filtered
    }

    /** Sends the report (PCS_ImpeachReq through ImpeachUtil), records it under scene and tells the screens. */
    @JvmStatic
    fun addReport3(scene: Int, id: Int, bean: ImpeachBean?, reportType: Int, extMap: Map<String, String>?) {
        LogFacade.info(TAG, "addReport3() scene=$scene, id=$id, reportType=$reportType, bean=$bean")
        bean?.let { ImpeachUtil.sendImpeach(it, null) }
        addReport(scene, id.toLong(), extMap)
    }

    @JvmStatic
    fun notifyUserReport(scene: Int, id: Int, bean: ImpeachBean?, reportType: Int, extMap: Map<String?, String?>?) {
        @Suppress("UNCHECKED_CAST")
        addReport3(scene, id, bean, reportType, extMap?.filterKeys { it != null }?.filterValues { it != null } as Map<String, String>?)
    }

    @JvmStatic
    fun addReportForPost(scene: Int, postId: Long, bean: ImpeachPostBean?, extMap: Map<String, String>?) {
        LogFacade.info(TAG, "addReportForPost() scene=$scene, postId=$postId, bean=$bean")
        addReport(scene, postId, extMap)
    }

    private fun addReport(scene: Int, id: Long, extMap: Map<String, String>?) {
        localCache.addReport(scene, id)
        if (scene == SCENE_PROFILE && id != 0L) {
            saveProfileUids()
        }
        profileEvent.post(UserReportResult(scene, id != 0L, id, extMap ?: emptyMap()))
    }

    /** Withdraws the report of id under scene and tells the screens. */
    @JvmStatic
    fun cancelReport(scene: Int, id: Long, extMap: Map<String, String>?) {
        LogFacade.info(TAG, "cancelReport() scene=$scene, id=$id, ext=$extMap")
        val removed = localCache.getCache(scene).remove(id)
        if (removed && scene == SCENE_PROFILE) {
            saveProfileUids()
        }
        reportConfirmEvent.post(UserCancelReportResult(scene, true, id))
    }

    @JvmStatic
    fun cancelReport2(scene: Int, id: Long, extMap: Map<String, String>?) = cancelReport(scene, id, extMap)

    @JvmStatic
    fun recordReport(scene: Int, id: Long, extMap: Map<String, String>?) = cancelReport(scene, id, extMap)

    /** Forgets every report held in memory. */
    @JvmStatic
    fun clearAll() {
        for (scene in 1..4) {
            localCache.getCache(scene).clear()
        }
        localCache.printCacheSize()
    }

    /** Hands a report event to the screens that follow that kind. */
    @JvmStatic
    fun post(event: Any) {
        when (event) {
            is UserReportProfileEvent -> profileEvents.post(event)
            is UserReportLiveRoomEvent -> liveRoomEvents.post(event)
            else -> LogFacade.warn(TAG, "post() unknown event $event")
        }
    }

    @JvmStatic
    fun sendEventBus(event: Any) = post(event)

    private fun saveProfileUids() {
        val uids = localCache.getCache(SCENE_PROFILE).map { it.toInt() }
        AppPrefs.reportedUids = GsonUtils.toJson(uids) ?: ""
    }
}
