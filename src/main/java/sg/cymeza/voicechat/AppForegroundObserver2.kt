/*
 * Turns two broadcast actions into a foreground flag and passes it to the owner and audience stat
 * trackers. The receiver is an inner class, so each instance is tied to one observer.
 */
package sg.cymeza.voicechat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import sg.dalvadex.live.room.RoomUiGlobals
import sg.dalvadex.live.room.LiveTag
import sg.dalvadex.live.room.stat.AudienceLiveStatBase
import sg.dalvadex.live.room.stat.OwnerStatTracker

class AppForegroundObserver2 {
    @JvmField
    var registered = false

    @JvmField
    val receiver = ForegroundReceiver()

    /**
     * Forwards app background/foreground broadcasts to the live stat trackers.
     */
    inner class ForegroundReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            LogHelper.log("AppForegroundObserver onReceive: ", action, TAG)
            // Called only for its check, so a missing or wrong-type UI callback throws before any
            // tracker is touched; the path for other actions runs it again.
            broadcastAction()
            val foreground: Boolean
            if ("sg.cymeza.voicechat.action_enter_background" == action) {
                val tracker = OwnerStatTracker.getInstance()
                foreground = false
                tracker.setForeground(false)
            } else {
                broadcastAction()
                // Any other action returns without updating either tracker.
                if ("sg.cymeza.voicechat.action_become_foreground" != action) {
                    return
                }
                val tracker = OwnerStatTracker.getInstance()
                foreground = true
                tracker.setForeground(true)
            }
            // Both handled actions reach here, after OwnerStatTracker has been set to the same
            // value.
            AudienceLiveStatBase.getInstance().updateStopReason(foreground)
            val tag = MediaServiceNotifier.TAG
        }
    }

    companion object {
        @JvmField
        val TAG: String = LiveTag.ofModule(
            "app_foreground", LiveTag.Category.CORE, "monitor")

        /**
         * Throws if RoomUiGlobals.uiCallBack is null. The cast requires that callback to be a
         * RoomUiCallback.
         */
        @JvmStatic
        fun broadcastAction(): RoomUiCallback = RoomUiGlobals.uiCallBack!! as RoomUiCallback
    }
}
