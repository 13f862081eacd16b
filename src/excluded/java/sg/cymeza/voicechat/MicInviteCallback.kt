/*
 * Turns a four-argument state callback into a stop call on the inviter session, passing
 * onSessionStop an error code.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.room.controllers.micconnect.sessionmodel.invite.MicInviterSession
import sg.dalvadex.live.room.utils.CoroutineScopedState
import sg.dalvadex.live.room.utils.StateMachine

class MicInviteCallback(
    val inviter: MicInviterSession
) : QuadFunction<Any?, Any?, Any?, Any?, Unit> {
    override fun invoke(o: Any?, o1: Any?, o2: Any?, o3: Any?) {
        o as CoroutineScopedState
        o1 as StateMachine.State2
        o2 as Enum<*>
        // The first ParamList item is used when it is an Int; anything else yields 5.
        val errorCode = if (o3 is ParamList) {
            (o3.items.getOrNull(0) as? Int) ?: 5
        } else {
            5
        }
        inviter.onSessionStop.invoke(inviter, errorCode)
    }
}
