/*
 * Registers the main room-entry graph on a StateTransitionBuilder. Idle can go to previewing or
 * straight into the room, and from there the flow runs through logging in, logged in and complete.
 * Each state other than idle goes back to idle on LEAVE_ROOM. Invoking this only adds records to
 * the builder's list; states get their edges later, when that list is consumed, as
 * StateMachine.addTransitions does.
 */
package sg.dalvadex.live.room.utils

public class LiveTransitionConfig(
    private val idle: CoroutineScopedState<*>,
    private val previewing: CoroutineScopedState<*>,
    private val inRoom: CoroutineScopedState<*>,
    private val loggingIn: CoroutineScopedState<*>,
    private val loggedIn: CoroutineScopedState<*>,
    private val complete: CoroutineScopedState<*>
) : (StateTransitionBuilder) -> Unit {
    override fun invoke(builder: StateTransitionBuilder) {
        // Cached once because five of the transitions below use LEAVE_ROOM.
        val leaveRoom = EnterRoomProcess.LiveEvent.LEAVE_ROOM
        val enterRoom = EnterRoomProcess.LiveEvent.ENTER_ROOM
        builder.add(StateTransitionBuilder.transition(this.idle, this.previewing), EnterRoomProcess.LiveEvent.PREVIEW)
        builder.add(StateTransitionBuilder.transition(this.previewing, this.idle), leaveRoom)
        builder.add(StateTransitionBuilder.transition(this.idle, this.inRoom), enterRoom)
        // Entering from previewing reaches the same inRoom state as entering from idle, so
        // previewing is an optional detour.
        builder.add(StateTransitionBuilder.transition(this.previewing, this.inRoom), enterRoom)
        builder.add(StateTransitionBuilder.transition(this.inRoom, this.loggingIn), EnterRoomProcess.LiveEvent.LOGIN)
        builder.add(StateTransitionBuilder.transition(this.inRoom, this.idle), leaveRoom)
        builder.add(StateTransitionBuilder.transition(this.loggingIn, this.loggedIn), EnterRoomProcess.LiveEvent.LOGIN_SUCCESS)
        builder.add(StateTransitionBuilder.transition(this.loggingIn, this.idle), leaveRoom)
        // PROCESS_COMPLETE is only accepted from loggedIn, so it has to arrive after
        // LOGIN_SUCCESS.
        builder.add(StateTransitionBuilder.transition(this.loggedIn, this.complete), EnterRoomProcess.LiveEvent.PROCESS_COMPLETE)
        builder.add(StateTransitionBuilder.transition(this.loggedIn, this.idle), leaveRoom)
        builder.add(StateTransitionBuilder.transition(this.complete, this.idle), leaveRoom)
    }
}
