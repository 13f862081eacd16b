package sg.cymeza.voicechat

import sg.dalvadex.live.room.controllers.micconnect.sessionmodel.invite.MicInviteeSession
import sg.dalvadex.live.room.utils.CoroutineScopedState

/** A state event hook of a mic session; kind 4 belongs to a MicInviteeSession and logs the state it entered. */
class SessionAction(private val session: Any?, private val kind: Int) : (CoroutineScopedState<*>) -> Unit {
    override fun invoke(state: CoroutineScopedState<*>) {
        when (kind) {
            4 -> {
                val inviteeSession = session as MicInviteeSession
                MediaTopics.MIC_INVITE.log(MicInviteeSession.TAG, "onEvent, state = $state, session = $inviteeSession")
            }
        }
    }
}
