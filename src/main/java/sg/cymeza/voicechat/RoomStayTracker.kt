/*
 * Measures how long the user stays in a room that is not their own and reports it when that room
 * stops. The listener registered in onCreate refreshes the shared session store's mic uid array
 * and report map when the owner changes. onStop later reads that store, together with timestamps
 * from preferences, to build the event.
 */
package sg.cymeza.voicechat

import android.os.SystemClock
import sg.dalvadex.live.room.RoomHelper

/**
 * Room 停留时长统计。
 *
 * 监听房间 session 生命周期，在离开房间时
 * 把"前台时长 / 后台时长"上报（020201012）。
 */
class RoomStayTracker : SessionModel() {

    val listener = StayStatListener()

    override fun onCreate() {
        super.onCreate()
        RoomHelper.getSession().addRoomListener(listener)
    }

    override fun onStart(state: LiveRoomState) {
        super.onStart(state)
        if (!state.isMyRoom) RoomEnterReport()
    }

    override fun onStop(state: LiveRoomState, reason: Int) {
        super.onStop(state, reason)
        // Own rooms never report, and nothing is reported without a session store.
        if (state.isMyRoom) return

        val store = RoomEnterReport2.sessionStore ?: return

        if (RoomEnterReport2.enabledFlagA) {
            store.reportBackgroundStay()
        }

        // 前台/后台停留时长
        val prefs = RoomEnterReport2.getPreferences()
        val liveStartTs = prefs.getLong(store.reportName + "live_start_ts", 0L)
        // A missing start timestamp (0) gives 0. A negative elapsed difference is clamped to 0.
        val nonBgTime = if (liveStartTs <= 0L) {
            0L
        } else {
            maxOf(SystemClock.elapsedRealtime() - liveStartTs, 0L)
        }

        val bgTime = RoomEnterReport2.getPreferences()
            .getLong(store.reportName + "bg_stay_time", 0L)

        // The foreground time is the total minus the background time, for example 120000 − 30000 =
        // 90000.
        store.getReporter().putData("stay_time1", (nonBgTime - bgTime).toString())
        store.getReporter().putData("stay_time2", bgTime.toString())

        val stayTime1 = store.getReporter().getStatMap()["stay_time1"]
        val stayTime2 = store.getReporter().getStatMap()["stay_time2"]

        val eventArray = store.eventArray
        val reportMap = store.reportMap
        ThreadUtils2.setBridge(LiveRoomUtils.getRoomBridge())
        buildEventReport("020201012", true, true,
            MicReportBlock(stayTime1, stayTime2, reportMap, eventArray))
    }

    class StayStatListener : RoomBaseWrapper() {
        override fun onOwnerChanged(newOwner: Int, oldOwner: Long) {
            // Only changes away from a positive previous owner refresh the store.
            if (oldOwner <= 0L) return

            RoomEnterReport2.sessionStore?.eventArray = LiveRoomUtils.getOtherMicUids()

            RoomEnterReport2.sessionStore?.let { store ->
                store.reportMap = HashMap()
                val report = store.reportMap
                report["dispatch_id"] = LiveRoomUtils.getRoomSetting("dispatch_id")
                report["statid"] = LiveRoomUtils.getRoomSetting("statid")
                report["enter_from"] = LiveRoomUtils.getRoomSetting("enter_from")
                report["entrancemode"] = LiveRoomUtils.getRoomSetting("entrancemode")
            }
        }
    }

    companion object
}
