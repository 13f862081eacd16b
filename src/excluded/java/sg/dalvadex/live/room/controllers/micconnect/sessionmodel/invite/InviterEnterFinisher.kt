package sg.dalvadex.live.room.controllers.micconnect.sessionmodel.invite

import sg.cymeza.voicechat.DateSelectCallback
import sg.cymeza.voicechat.ParamList
import sg.dalvadex.live.room.utils.CoroutineScopedState
import sg.dalvadex.live.room.utils.StateMachine
import sg.dalvadex.live.room.utils.argsOf

/** 进入状态时以 reason 0 发送 FINISH */
class InviterEnterFinisher : DateSelectCallback {
    override fun invoke(scope: CoroutineScopedState<*>, oldState: StateMachine.State2<out Any?>, event: Enum<*>, args: ParamList?) {
        // Reason 0 is wrapped in argsOf because the inviter's doFinish requires non-null Int args.
        scope.machine.post(MicInviterSession.Event.FINISH, argsOf(0))
    }
}
