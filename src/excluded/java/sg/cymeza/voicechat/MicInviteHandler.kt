package sg.cymeza.voicechat

import sg.dalvadex.live.room.controllers.micconnect.sessionmodel.invite.InviteSessionModel
import sg.dalvadex.live.room.controllers.micconnect.sessionmodel.invite.MicInviteeSession

/**
 * A nonzero type attaches a StateControl.State to its control. Type 0 handles a mic invite, with
 * p1 as the sequence id and p2 as the invite.
 */
internal class MicInviteHandler(
    private val target: Any?,
    private val type: Int
) : Function2<Any?, Any?, Unit> {

  override fun invoke(p1: Any?, p2: Any?) {
    if (type != 0) {
      val control = target as StateControl<StateControl.State>
      val instance = p1 as StateControl.State
      // The control is set before onStateSet and onStateEnter, so both see the state already
      // attached.
      instance.control = control
      control.onStateSet?.invoke(instance)
      instance.onStateEnter()
      return
    }
    val model = target as InviteSessionModel
    val seqId = p1 as Int
    val newInvite = p2 as MicInviteInfo
    val sessions = model.sessions
    val existing = sessions.firstOrNull { it.invite.sessionId == newInvite.sessionId }
    val tag = InviteSessionModel.logTag
    val reporter = model.inviteReporter
    if (existing == null) {
      if (sessions.isNotEmpty()) {
        // Only one inviter is supported at a time
        LiveLog.instance.info(tag, "onMicInvite supportMultiInviter = false, session = " + newInvite.sessionId)
        // Reply code 6 rejects a new invite while another session is active.
        reporter.reply(seqId, 6, newInvite)
      } else {
        val session = MicInviteeSession(newInvite, InviteeSessionListener(model))
        sessions.add(session)
        model.sessionListener.onSessionAdded(session)
        reporter.reply(seqId, 0, newInvite)
      }
    } else {
      // A repeated invite for an existing session is acknowledged with code 0 but not added again.
      reporter.reply(seqId, 0, newInvite)
      LiveLog.instance.info(tag, "onMicInvite recv existed sessionId = " + newInvite.sessionId)
    }
  }
}
