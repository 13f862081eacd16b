/*
 * Registers a three-state login graph. LOGIN moves idle to loggingIn, and LOGIN_SUCCESS moves it
 * on to loggedIn. LOGIN_FAIL or LOGOUT while logging in returns to idle. From loggedIn, only
 * LOGOUT leads back.
 */
package sg.dalvadex.live.room.utils

import sg.cymeza.voicechat.CodeConverter
import sg.cymeza.voicechat.ListUtils4

public class LoginTransitionConfig(
    private val idle: CoroutineScopedState<*>,
    private val loggingIn: CoroutineScopedState<*>,
    private val loggedIn: CoroutineScopedState<*>
) : (StateTransitionBuilder) -> Unit {
    override fun invoke(builder: StateTransitionBuilder) {
        val resetEvents: Array<EnterRoomProcess.LoginEvent> = arrayOf(EnterRoomProcess.LoginEvent.LOGIN_FAIL, EnterRoomProcess.LoginEvent.LOGOUT)
        val logoutEvent: Enum<*> = EnterRoomProcess.LoginEvent.LOGOUT
        builder.add(StateTransitionBuilder.transition(this.idle, this.loggingIn), EnterRoomProcess.LoginEvent.LOGIN)
        builder.add(StateTransitionBuilder.transition(this.loggingIn, this.loggedIn), EnterRoomProcess.LoginEvent.LOGIN_SUCCESS)
        // addEvents stores one transition per element of the list it receives, each with the same
        // from and to states.
        builder.addEvents(StateTransitionBuilder.transition(this.loggingIn, this.idle), ListUtils4.u(resetEvents))
        // Unlike loggingIn, loggedIn gets no LOGIN_FAIL edge, so a failure reported after login
        // has nowhere to go from here.
        builder.addEvents(StateTransitionBuilder.transition(this.loggedIn, this.idle), CodeConverter.z(logoutEvent))
    }
}
