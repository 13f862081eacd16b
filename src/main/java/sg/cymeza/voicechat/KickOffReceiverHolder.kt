package sg.cymeza.voicechat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import sg.dalvadex.live.room.RoomSession

/**
 * The room session's receiver of the kick-off and local-logout broadcasts, registered once per
 * process: a kicked-off user leaves the room with the kick-out error, a logged-out one leaves it.
 */
class KickOffReceiverHolder(private val session: RoomSession) {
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
                ACTION_KICKOFF -> session.onSessionError(12, "kickOff.broadcast")
                ACTION_LOCAL_LOGOUT -> session.leaveRoom4(false, "localLogout.broadcast")
            }
        }
    }

    private companion object {
        const val ACTION_KICKOFF = "sg.cymeza.voicechat.action.KICKOFF"
        const val ACTION_LOCAL_LOGOUT = "sg.cymeza.voicechat.action.LOCAL_LOGOUT"
    }
}
