/*
 * Keeps at most one pending leave task on SdkHandlers' other handler, stored in disconnectTask.
 * When the task fires after 60 s, it calls onTimeSync on the listener with the timestamp captured
 * at scheduling, but only if loginData.flag is still set and loginData.timestamp has not changed
 * since.
 */
package sg.cymeza.voicechat

import android.os.RemoteException

import sg.dalvadex.live.room.RoomListenerStub
import sg.dalvadex.live.room.RoomLogin

class RoomDisconnectTimer(val loginData: RequestState, roomEventListener: RoomListenerStub) {

    val roomEventListener: RoomSessionListener
    var disconnectTask: DisconnectTask? = null

    init {
        this.roomEventListener = roomEventListener
    }

    /** Starts the leave countdown for the current room, replacing any countdown in flight. */
    fun startLeaveForDisconnectTimer() {
        val handler = SdkHandlers.getOtherHandler()
        // Removing the old task before posting keeps only one countdown pending.
        disconnectTask?.let { handler.removeCallbacks(it) }
        // The timestamp is captured now, and run compares it with the live value.
        val task = DisconnectTask(loginData.timestamp)
        disconnectTask = task
        handler.postDelayed(task, LEAVE_FOR_DISCONNECT_TIMEOUT_MS)
    }

    /** Drops the pending leave countdown, if any. */
    fun cancelLeaveForDisconnectTimeout() {
        val task = disconnectTask ?: return
        SdkHandlers.getOtherHandler().removeCallbacks(task)
        disconnectTask = null
    }

    inner class DisconnectTask(val targetRoomId: Long) : Runnable {
        override fun run() {
            val tag = RoomLogin.linkdLogTag
            AppLog.error(tag, "DisconnectTimer isRoomOwner = ${loginData.flag}, targetRoomId = $targetRoomId")
            // The field is cleared before the checks, so a later cancel finds nothing to remove.
            disconnectTask = null
            if (loginData.flag && targetRoomId == loginData.timestamp) {
                try {
                    roomEventListener.onTimeSync(targetRoomId)
                } catch (e: RemoteException) {
                    AppLog.errorWithThrowable(
                        tag,
                        "DisconnectTimer, RemoteException",
                        e)
                }
            }
        }
    }

    companion object {
        const val LEAVE_FOR_DISCONNECT_TIMEOUT_MS = 60_000L
    }
}
