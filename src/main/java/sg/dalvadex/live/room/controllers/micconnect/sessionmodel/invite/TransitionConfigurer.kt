/*
 * Adds the invitee session's transitions to a builder. From inviterState, ACCEPT moves to
 * inviteeState, while REJECT or FINISH moves to confirmState. From inviteeState, FINISH also moves
 * to confirmState.
 */
package sg.dalvadex.live.room.controllers.micconnect.sessionmodel.invite

import sg.dalvadex.live.room.utils.CoroutineScopedState
import sg.dalvadex.live.room.utils.StateTransitionBuilder

/** 被邀请方状态迁移: ACCEPT / REJECT / FINISH. */
class TransitionConfigurer(
    val inviterState: CoroutineScopedState<*>,
    val inviteeState: CoroutineScopedState<*>,
    val confirmState: CoroutineScopedState<*>,
) : (StateTransitionBuilder) -> Unit {
    override fun invoke(p1: StateTransitionBuilder) {
        with(p1) {
            add(StateTransitionBuilder.transition(inviterState, inviteeState), MicInviteeSession.Event.ACCEPT)
            add(StateTransitionBuilder.transition(inviterState, confirmState), MicInviteeSession.Event.REJECT)
            // FINISH is added from both earlier states, so a session can be closed before or after
            // it accepts. No transition leaving confirmState is added here.
            add(StateTransitionBuilder.transition(inviterState, confirmState), MicInviteeSession.Event.FINISH)
            add(StateTransitionBuilder.transition(inviteeState, confirmState), MicInviteeSession.Event.FINISH)
        }
    }
}
