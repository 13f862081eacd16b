package sg.dalvadex.live.room.controllers.micconnect.sessionmodel.invite

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import sg.dalvadex.live.room.utils.CoroutineScopedState
import sg.dalvadex.live.room.utils.argsOf

/** 启动计时器，45 秒后发送 FINISH Event. */
class InviteeTimeoutLauncher(
    /** 被谁启动，这个就发送消息给谁。即持有该对象的状态，强绑定关系，无条件发送消息 */
    private val state: CoroutineScopedState<MicInviteeSession.State>,
) {
    fun launch(scope: CoroutineScope) {
        scope.launch {
            // 45 * 1000 = 45,000 ms. Cancelling the scope first stops the post, since delay is
            // cancellable.
            kotlinx.coroutines.delay(45 * 1000L)
            // Reason 13 marks a timeout. FINISH ends the session from WaitingConfirm or OnMic.
            state.machine.post(
                MicInviteeSession.Event.FINISH,
                // 超时结束的 reason
                argsOf(13)
            )
        }
    }
}
