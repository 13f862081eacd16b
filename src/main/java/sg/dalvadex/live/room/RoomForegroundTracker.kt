package sg.dalvadex.live.room

import android.os.Handler
import sg.cymeza.voicechat.RoomComponents
import sg.cymeza.voicechat.YYLog

/**
 * The room session's background-exit timer: a host whose room stays in the background for two
 * minutes leaves the live.
 */
class RoomForegroundTracker(@JvmField val handler: Handler) {
    @JvmField
    var sessionState: SessionState? = null

    @JvmField
    var components: RoomComponents? = null

    @JvmField
    var exitRunnable: Runnable? = null

    /** Leaves the room of the session [instanceId] if it is still current and in the background. */
    inner class ExitLiveRunnable(private val instanceId: Int) : Runnable {
        override fun run() {
            exitRunnable = null
            val state = sessionState ?: return
            if (!state.isValid() || state.instanceId() != instanceId || state.isForeground()) {
                YYLog.info(TAG, "exit live skipped, #$instanceId")
                return
            }
            YYLog.info(TAG, "exit live after two minutes in background, #$instanceId")
            components?.room?.leaveRoom4(false, "foreground.exitLive")
        }
    }

    companion object {
        @JvmField
        val TAG: String = LiveTag.ofModule("foreground", LiveTag.Category.CORE)
    }
}
