/*
 * Function object that calls onSessionChanged on each listener it is given, passing the session
 * and seat index captured at construction.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.room.controllers.micconnect.sessionmodel.invite.MicInviteeSession

class MicInviteeSessionInvoker(private val session: MicInviteeSession, private val seatIndex: Int) :
    (MicInviteeSessionListener) -> Unit {
    override fun invoke(listener: MicInviteeSessionListener) {
        listener.onSessionChanged(session, seatIndex)
    }
}
