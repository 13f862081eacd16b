/*
 * A function with the onTransitionHook signature that ignores its state, event and args and posts
 * FINISH with reason 0 to the given scope's machine, ending an inviter session from WaitingConfirm
 * or OnMic.
 */
package sg.dalvadex.live.room.controllers.micconnect.sessionmodel.invite

import sg.dalvadex.live.room.utils.CoroutineScopedState
import sg.dalvadex.live.room.utils.StateMachine
import sg.dalvadex.live.room.utils.argsOf

/** 进入状态时以 reason 0 发送 FINISH */
class InviterEnterFinisher : (CoroutineScopedState<*>, StateMachine.State2, Enum<*>, Any?) -> Unit {
    override fun invoke(scope: CoroutineScopedState<*>, oldState: StateMachine.State2, event: Enum<*>, args: Any?) {
        scope.machine.post(MicInviterSession.Event.FINISH, argsOf(0))
    }
}
