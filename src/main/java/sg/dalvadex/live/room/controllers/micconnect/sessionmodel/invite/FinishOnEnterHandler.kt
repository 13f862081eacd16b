/*
 * An on-enter hook that closes an invitee session by posting FINISH with reason 0 to the entered
 * state's own machine, whatever state, event or argument led there.
 */
package sg.dalvadex.live.room.controllers.micconnect.sessionmodel.invite

import sg.dalvadex.live.room.utils.CoroutineScopedState
import sg.dalvadex.live.room.utils.StateMachine
import sg.dalvadex.live.room.utils.argsOf

/**
 * 进入状态时自动送 FINISH (reason 0) 关闭 session.
 */
class FinishOnEnterHandler : (CoroutineScopedState<*>, StateMachine.State2, Enum<*>, Any?) -> Unit {
    override fun invoke(p1: CoroutineScopedState<*>, p2: StateMachine.State2, p3: Enum<*>, p4: Any?) {
        // p2 to p4 are ignored.
        val s = p1
        s.machine.post(MicInviteeSession.Event.FINISH, argsOf(0))
    }
}
