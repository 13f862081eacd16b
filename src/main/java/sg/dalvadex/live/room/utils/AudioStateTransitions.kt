/*
 * Registers the audio-frame machine's transitions with a StateTransitionBuilder. The object is
 * itself a function over the builder, and invoking it adds one from-to pair per event for the five
 * states it was given. Which concrete states fill each slot is up to the caller.
 */
package sg.dalvadex.live.room.utils

import sg.dalvadex.live.room.utils.EnterRoomProcess.AudioEvent.CONNECT
import sg.dalvadex.live.room.utils.EnterRoomProcess.AudioEvent.CONNECTED
import sg.dalvadex.live.room.utils.EnterRoomProcess.AudioEvent.CONNECTED_AS_OWNER
import sg.dalvadex.live.room.utils.EnterRoomProcess.AudioEvent.DISCONNECT
import sg.dalvadex.live.room.utils.EnterRoomProcess.AudioEvent.PLAY_FIRST_FRAME
import sg.dalvadex.live.room.utils.EnterRoomProcess.AudioEvent.RECV_FIRST_FRAME

/**
 * Configures the state transitions of the audio-frame state machine.
 *
 * Transition rules:
 * - idle → connecting: CONNECT
 * - connecting → connected: CONNECTED
 * - connecting → idle: DISCONNECT
 * - connecting → connectedOwner: CONNECTED_AS_OWNER
 * - connected → frameReceived: RECV_FIRST_FRAME
 * - connected → idle: DISCONNECT
 * - connected → connectedOwner: PLAY_FIRST_FRAME
 * - frameReceived → idle: DISCONNECT
 * - frameReceived → connectedOwner: PLAY_FIRST_FRAME
 * - connectedOwner → idle: DISCONNECT
 */
class AudioStateTransitions(
    val idle: CoroutineScopedState<*>,
    val connecting: CoroutineScopedState<*>,
    val connected: CoroutineScopedState<*>,
    val connectedOwner: CoroutineScopedState<*>,
    val frameReceived: CoroutineScopedState<*>,
) : (StateTransitionBuilder) -> Unit {

    /**
     * DISCONNECT returns to idle from every other state, while idle leaves only on CONNECT.
     * connectedOwner can be entered from connecting, connected or frameReceived, but its only exit
     * is DISCONNECT.
     */
    override fun invoke(builder: StateTransitionBuilder) {
        builder.add(StateTransitionBuilder.transition(idle, connecting), CONNECT)
        builder.add(StateTransitionBuilder.transition(connecting, connected), CONNECTED)
        builder.add(StateTransitionBuilder.transition(connecting, idle), DISCONNECT)
        builder.add(StateTransitionBuilder.transition(connecting, connectedOwner), CONNECTED_AS_OWNER)
        builder.add(StateTransitionBuilder.transition(connected, frameReceived), RECV_FIRST_FRAME)
        builder.add(StateTransitionBuilder.transition(connected, idle), DISCONNECT)
        builder.add(StateTransitionBuilder.transition(connected, connectedOwner), PLAY_FIRST_FRAME)
        builder.add(StateTransitionBuilder.transition(frameReceived, idle), DISCONNECT)
        builder.add(StateTransitionBuilder.transition(frameReceived, connectedOwner), PLAY_FIRST_FRAME)
        builder.add(StateTransitionBuilder.transition(connectedOwner, idle), DISCONNECT)
    }
}
