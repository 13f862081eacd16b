package sg.cymeza.voicechat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import sg.dalvadex.live.room.LiveRoomContext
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
            broadcastAction()
            val foreground: Boolean
            if ("sg.cymeza.voicechat.action_enter_background" == action) {
                val tracker = OwnerStatTracker.from(OwnerStatTracker.DEFAULT)
                foreground = false
                tracker.setAppForeground(false)
            } else {
                broadcastAction()
                if ("sg.cymeza.voicechat.action_become_foreground" != action) {
                    return
                }
                val tracker = OwnerStatTracker.from(OwnerStatTracker.DEFAULT)
                foreground = true
                tracker.setAppForeground(true)
            }
            // Both branches set foreground before this shared call.
            AudienceLiveStatBase.from(AudienceLiveStatBase.DEFAULT).updateForeground(foreground)
            val tag = MediaServiceNotifier.TAG
        }
    }

    companion object {
        @JvmField
        val TAG: String = LiveTag.ofModule(
            "app_foreground", LiveTag.Category.CORE, "monitor")

        /**
         * Throws if LiveRoomContext.uiCallBack is null. The cast requires that callback to be a
         * RoomUiCallBack.
         */
        @JvmStatic
        fun broadcastAction(): BroadcastAction {
            val uiCallBack = LiveRoomContext.uiCallBack!!
            val action = (uiCallBack as RoomUiCallBack).broadcastAction
            return action
        }
    }
}
