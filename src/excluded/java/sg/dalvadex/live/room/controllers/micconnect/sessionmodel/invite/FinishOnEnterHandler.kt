package sg.dalvadex.live.room.controllers.micconnect.sessionmodel.invite

import sg.cymeza.voicechat.DateSelectCallback
import sg.dalvadex.live.room.utils.CoroutineScopedState
import sg.dalvadex.live.room.utils.argsOf

/**
 * 进入状态时自动送 FINISH (reason 0) 关闭 session.
 */
class FinishOnEnterHandler : DateSelectCallback {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        // p1 must be a CoroutineScopedState or the cast throws; p2 to p4 are ignored.
        val s = p1 as CoroutineScopedState
        s.machine.post(MicInviteeSession.Event.FINISH, argsOf(0))
    }
}
