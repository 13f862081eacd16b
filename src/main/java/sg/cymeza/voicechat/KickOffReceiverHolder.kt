package sg.cymeza.voicechat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import sg.dalvadex.live.room.RoomSession

/**
 * The room session's receiver of the kick-off and local-logout broadcasts, registered once per
 * process: on the UI thread, a [KickLogoutTask] (reason 0 kicked off, 1 logged out) leaves the room.
 */
class KickOffReceiverHolder(private val session: RoomSession) {
    private val deps = object : KickAndLogoutObserver.Deps {
        override fun getSessionState() = session.sessionState
        override fun getRoomContext(): RoomContextMediator = session.roomContext
        override fun getRoomSession() = session.sessionState
        override fun getRoomInfo() = session
    }

    @JvmField
    var registered = false

    @JvmField
    val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val state = session.sessionState
            YYLog.info(RoomSession.TAG, "kick-off receiver: action = ${intent.action}, roomId = ${state.roomId()}")
            if (!state.isValid()) {
                return
            }
            when (intent.action) {
                ACTION_KICKOFF -> UiThreadUtils.post(KickLogoutTask(0, 1, KickAndLogoutObserver(deps)))
                ACTION_LOCAL_LOGOUT -> UiThreadUtils.post(KickLogoutTask(1, 1, KickAndLogoutObserver(deps)))
            }
        }
    }

    private companion object {
        const val ACTION_KICKOFF = "sg.cymeza.voicechat.action.KICKOFF"
        const val ACTION_LOCAL_LOGOUT = "sg.cymeza.voicechat.action.LOCAL_LOGOUT"
    }
}
