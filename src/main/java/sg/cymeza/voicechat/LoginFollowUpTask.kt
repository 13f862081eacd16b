package sg.cymeza.voicechat

import sg.dalvadex.live.component.sessionmgr.roomListener.AudienceRoomListenerComponent

/**
 * Posted one second after the audience's room session or media logs in. Kind 5 is the audience
 * room listener's follow-up; its body is not in the first commit, so it only logs the session state.
 */
class LoginFollowUpTask(private val target: Any?, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            5 -> {
                target as AudienceRoomListenerComponent
                LiveLog.info("AudienceRoomListenerComponent", "login follow-up, valid=" + sg.dalvadex.live.room.RoomHelper.getSessionState().isValid)
            }
            else -> {}
        }
    }
}
