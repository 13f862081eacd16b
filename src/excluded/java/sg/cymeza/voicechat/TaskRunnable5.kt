/*
 * Runs one of three jobs chosen by the action code, casting both payloads to the types that job
 * needs. Code 1 stores a string pair in SharedPrefsStore, and code 2 passes a result to the
 * listener held as a map entry's key. Any other code tells every session factory about a login
 * with a LiveRoomState, timing the calls when the monitor setting is on.
 */
package sg.cymeza.voicechat

import android.os.SystemClock
import sg.dalvadex.live.room.RoomUiGlobals
import sg.dalvadex.live.room.controllers.RoomSessionController
import sg.dalvadex.live.room.controllers.SessionModelManager

class TaskRunnable5(private val action: Int, private val payload1: Any?, private val payload2: Any?) : Runnable {
    override fun run() {
        val i = action
        if (i == 1) {
            val str = payload1 as String
            val str2 = payload2 as String
            // When isShielded is true for SharedPrefsStore the write is skipped; any throwable
            // from init or the write is recorded instead of propagating.
            if (CrashShieldUtil.isShielded(SharedPrefsStore::class.java)) {
                return
            }
            try {
                // init runs on the first write that finds the initialized flag still false.
                if (!SharedPrefsStore.initialized.get()) {
                    SharedPrefsStore.init()
                }
                // apply updates memory at once and writes to disk in the background, so this
                // runnable does not wait on I/O.
                SharedPrefsStore.sharedPreferences.edit().putString(str, str2).apply()
                return
            } catch (th: Throwable) {
                CrashShieldUtil.recordCrash(th, SharedPrefsStore::class.java)
                return
            }
        }
        if (i == 2) {
            ((payload1 as Map.Entry<*, *>).key as ResultListener9).onResult(payload2 as ResultValue)
            return
        }
        val sessionModelManager = payload1 as SessionModelManager
        val liveRoomState = payload2 as LiveRoomState
        // A login arriving after the session has ended is logged and dropped.
        if (sessionModelManager.currentSessionState() == RoomSessionController.State.ENDED) {
            YYLog.warn("RoomSessionModelMgr", "onSessionLogined invoke in ended state")
            return
        }
        YYLog.warn("RoomSessionModelMgr", "onSessionLogined invoke")
        if (!RoomUiGlobals.getSettings2().enableSessionLifecycleExecutionMonitor()) {
            sessionModelManager.forEachFactory { factory -> factory.onSessionLogined(liveRoomState) }
            return
        }
        // Wall and thread CPU time are sampled around the factory loop; e.g. elapsed 1000 ms
        // before and 1040 ms after records 40 ms under the "login" entry, which is created on
        // first use.
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
        sessionModelManager.forEachFactory { factory -> factory.onSessionLogined(liveRoomState) }
        sessionModelManager.statsByName.getOrPut("login") { SessionModelManager.ExecutionStats("login") }
            .record(
                SystemClock.elapsedRealtime() - elapsedRealtime,
                SystemClock.currentThreadTimeMillis() - currentThreadTimeMillis
            )
    }
}
