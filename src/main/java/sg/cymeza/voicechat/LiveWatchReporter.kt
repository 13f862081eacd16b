/*
 * Measures how long the user stays in a live room and reports it. onStart stamps sessionStartTime
 * and starts a loop that calls reportLiveDuration once a minute. For rooms the user does not own,
 * onStart also sets Firebase user properties and reports an enter event. onStop turns the elapsed
 * time into minutes, adds them to an in-memory total and to per-uid and per-source totals in
 * preferences, and reports an exit event. A sessionStartTime of 0 means no session is open.
 */
package sg.cymeza.voicechat

import com.google.firebase.analytics.FirebaseAnalytics
import com.yy.iheima.outlets.YYServiceUnboundException
import sg.dalvadex.live.room.RoomUiGlobals
import sg.dalvadex.live.base.report.measurement.Behavior
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay

/**
 * 上报用户直播间停留时长的工具类
 */
class LiveWatchReporter : SessionModel() {

    /**
     * Room flag taken at start in rooms not owned by the user; it prefixes the per-source
     * preference key at stop.
     */
    var source = 0
    /**
     * Per-minute report loop; onStart cancels any previous one before launching the next.
     */
    var reportJob: ExceptionHandledJob? = null
    var sessionStartTime: Long = 0L
    /**
     * Whole minutes summed over every recorded stop of this instance; it is never reset here.
     */
    var totalWatchMinutes: Long = 0L

    /** Listeners of this session's watch reports, created on first use. */
    private val watchListeners by lazy { ArrayList<Any>() }

    /** The live settings the reports follow, read on first use. */
    private val watchConfig by lazy { RoomUiGlobals.getSettings2() }

    override fun onStart(state: LiveRoomState) {
        super.onStart(state)

        LogFacade.verbose(
            "MeasurementReport",
            "onSessionStart ${state.roomId()}"
        )

        sessionStartTime = System.currentTimeMillis()
        // Without this cancel, a repeated onStart would leave two loops reporting at once.
        reportJob?.cancel(null)

        // 每分钟上报一次停留时长
        reportJob = CoroutineBuilders.launchWithDefaults(getSessionScope()) {
            val interval = TimeUnit.MINUTES.toMillis(1)
            var reportTimes = 0

            while (true) {
                reportTimes += 1

                // The delay comes first, so the first report goes out one full minute after start.
                delay(interval)
                // Duration is measured from session start, not per tick, so the third report says
                // 3 minutes.
                reportLiveDuration(this@LiveWatchReporter, state)
            }
        }

        // In the user's own room only the loop runs, and reportLiveDuration sends nothing for it.
        if (!state.isMyRoom()) {
            source = RoomTypeInfo.sRoomFlag
            FirebaseAnalytics.getInstance(AppContext2.getApplication())
                .setUserProperty("last_roomid", state.roomId().toString())
            FirebaseAnalytics.getInstance(AppContext2.getApplication())
                .setUserProperty("last_owneruid", state.ownerUid().toString())

            BehaviorReporter.report(Behavior.WATCH_LIVE, LinkedHashMap<String, String>().apply {
                put(
                    "key_action",
                    "1"
                )

                put(
                    "key_room_id",
                    state.roomId().toString()
                )

                put(
                    "key_owner_uid",
                    state.ownerUid().toString()
                )

                put(
                    "key_room_type",
                    RoomTypeInfo.getRoomTypeCode()
                )
            })
        }
    }

    override fun onStop(state: LiveRoomState, stopType: Int) {
        super.onStop(state, stopType)

        // Only a session that was opened and is not in the user's own room is recorded.
        if (sessionStartTime != 0L && !state.isMyRoom()) {
            LogFacade.verbose(
                "MeasurementReport",
                "onSessionEnd ${state.roomId()}"
            )

            val duration = System.currentTimeMillis() - sessionStartTime

            // toMinutes truncates: 150000 ms adds 2, and a stay under a minute adds 0.
            totalWatchMinutes += TimeUnit.MILLISECONDS.toMinutes(duration)

            if (state.isMultiLive()) {
                // 记录多人直播间的观看时长
                val todayTime = when {
                    // A stay of a day or more adds 0; shorter ones add their milliseconds, e.g.
                    // 90000.
                    duration >= 86400000L -> 0
                    else -> duration.toInt()
                }

                LivePrefs.multiRoomTimeToday += todayTime
            }

            // If the service is unbound the uid falls back to 0, so the minutes go to the key
            // ending in 0.
            val uid = try {
                UserInfoHelper.myUid()
            } catch (e: YYServiceUnboundException) {
                0
            }
            val storedTotal = PrefsUtil.get("pref_af_firebase", "watch_live_in_minutes$uid", 0L) as Long?
            val total = storedTotal!! + TimeUnit.MILLISECONDS.toMinutes(duration)
            PrefsUtil.saveLong(total, "pref_af_firebase", "watch_live_in_minutes$uid")
            LogFacade.verbose(
                "MeasurementReport",
                buildString {
                    append("enter from ")
                    append(source)
                    append(" and watch ")
                    append(state.roomId())
                    append(" for ")
                    append(duration)
                    append(" ms, and total watch ")
                    append(total)
                    append(" minutes")
                }
            )

            // With source 3 the key is "3_watch_live_in_minutes", keeping a separate total for
            // each entry source.
            val sourceKey = "$source" + "_watch_live_in_minutes"
            val storedSourceTotal = PrefsUtil.get("pref_af_firebase", sourceKey, 0L) as Long?
            PrefsUtil.putLong(
                storedSourceTotal!! + TimeUnit.MILLISECONDS.toMinutes(duration),
                "pref_af_firebase",
                sourceKey
            )

            val roomTypeInfo = RoomTypeInfo.getRoomTypeCode()
            BehaviorReporter.report(Behavior.WATCH_LIVE, LinkedHashMap<String, String>().apply {
                put(
                    "key_action",
                    "2"
                )
                put("key_room_id", state.roomId().toString())
                put("key_owner_uid", state.ownerUid().toString())
                put("key_room_type", roomTypeInfo)
                put(
                    "key_watch_duration",
                    TimeUnit.MILLISECONDS.toMinutes(duration).toString()
                )
                put("key_session_total_watch", totalWatchMinutes.toString())
            })

            sessionStartTime = 0L
        }

        // Reached with an open session only in the user's own room; it clears the start time and
        // drops the job reference without cancelling the job.
        if (sessionStartTime != 0L) {
            sessionStartTime = 0L
            reportJob = null
        }
    }

    companion object {
        /** 直播间停留时长的埋点 */
        @JvmStatic
        fun reportLiveDuration(reporter: LiveWatchReporter, state: LiveRoomState) {
            LogFacade.verbose("MeasurementReport", "handleLiveDurationUpdate " + state.roomId())
            val myRoom: Boolean = state.isMyRoom()
            val duration: Long = System.currentTimeMillis() - reporter.sessionStartTime
            val map: MutableMap<String, String> = LinkedHashMap()
            val roomType: String = RoomTypeInfo.getRoomTypeCode()
            map["key_action"] = "3"
            map["key_room_id"] = state.roomId().toString()
            map["key_owner_uid"] = state.ownerUid().toString()
            map["key_room_type"] = roomType
            map["key_live_duration"] =
                TimeUnit.MILLISECONDS.toMinutes(duration).toString()
            map["key_myroom"] = state.isMyRoom().toString()
            map["key_session_start"] = reporter.sessionStartTime.toString()
            if (!myRoom) {
                BehaviorReporter.report(Behavior.WATCH_LIVE, map)
            }
        }
    }
}
