package sg.cymeza.voicechat

import sg.dalvadex.live.room.controllers.micconnect.MicConnectController
import sg.dalvadex.live.room.controllers.micconnect.sessionmodel.invite.InviteSessionModel
import sg.dalvadex.live.room.controllers.micconnect.sessionmodel.invite.MicInviteeSession

/**
 * Type 0 handles a mic invite push for an InviteSessionModel, with p1 as the sequence id and p2 as
 * the invite. Other types carry no action.
 */
internal class MicInviteHandler(
    private val target: Any?,
    private val type: Int
) : Function2<Any?, Any?, Unit> {

  override fun invoke(p1: Any?, p2: Any?) {
    if (type != 0) {
      return
    }
    val model = target as InviteSessionModel
    val seqId = p1 as Int
    val newInvite = p2 as MicInviteData
    val sessions = model.inviteeSessions
    val existing = sessions.firstOrNull { it.inviteData.sessionId == newInvite.sessionId }
    val tag = InviteSessionModel.logTag
    if (existing == null) {
      if (sessions.isNotEmpty()) {
        // Only one inviter is supported at a time
        LiveLog.info(tag, "onMicInvite supportMultiInviter = false, session = " + newInvite.sessionId)
        // Reply code 6 rejects a new invite while another session is active.
        MicInviteRepository.sendMicInviteAck2(seqId, 6, newInvite)
      } else {
        // A stopped session leaves the model's list.
        val session = MicInviteeSession(newInvite) { stopped, _ -> model.inviteeSessions.remove(stopped) }
        sessions.add(session)
        // The room screen's multi-live component shows the invitation.
        val screen = MicConnectController.liveScreen().get()
        screen?.getComponent()?.get(MicInviteeSessionListener::class.java)
          ?.let(MicInviteeSessionInvoker(session, newInvite.micNum.toInt()))
        MicInviteRepository.sendMicInviteAck2(seqId, 0, newInvite)
      }
    } else {
      // A repeated invite for an existing session is acknowledged with code 0 but not added again.
      MicInviteRepository.sendMicInviteAck2(seqId, 0, newInvite)
      LiveLog.info(tag, "onMicInvite recv existed sessionId = " + newInvite.sessionId)
    }
  }
}
