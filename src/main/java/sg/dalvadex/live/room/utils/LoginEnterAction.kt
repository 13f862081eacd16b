/*
 * Starts both login machines by posting LOGIN to the media machine and then the linkd machine,
 * with the same optional Int and Long taken from the payload.
 */
package sg.dalvadex.live.room.utils

import sg.cymeza.voicechat.ListUtils
import sg.cymeza.voicechat.ParamList

class LoginEnterAction(
    private val enterRoomProcess: EnterRoomProcess
) : (CoroutineScopedState<*>, StateMachine.State2, Enum<*>, Any?) -> Unit {
    override fun invoke(
        state: CoroutineScopedState<*>,
        from: StateMachine.State2,
        event: Enum<*>,
        payload: Any?
    ) {
        // Optional int and long arguments are forwarded to both login machines
        val params: ParamList? = payload as? ParamList
        // The as? casts turn a value of the wrong type into null instead of throwing. A payload
        // that is not a ParamList leaves both arguments null.
        val intArg: Int? = params?.let { ListUtils.A(0, it.items) as? Int }
        val longArg: Long? = params?.let { ListUtils.A(1, it.items) as? Long }
        // argsOf always builds a two-item list, even when both items are null.
        this.enterRoomProcess.loginMediaSM.post(EnterRoomProcess.LoginEvent.LOGIN, argsOf(intArg, longArg))
        this.enterRoomProcess.loginLinkdSM.post(EnterRoomProcess.LoginEvent.LOGIN, argsOf(intArg, longArg))
    }
}
