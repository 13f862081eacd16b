/*
 * Registers the call state machine's transitions. The forward path is Idle to Preparing on
 * PREPARE, Preparing to Connecting on CONNECT, and Connecting to Connected on CONNECT_SUCCESS.
 * DISCONNECT from Preparing, Connecting or Connected returns to Idle. Idle has no DISCONNECT entry
 * here.
 */
package sg.dalvadex.live.call.session

import sg.dalvadex.live.call.session.CallStateMachine.ConnectedState
import sg.dalvadex.live.call.session.CallStateMachine.ConnectingState
import sg.dalvadex.live.call.session.CallStateMachine.Event
import sg.dalvadex.live.call.session.CallStateMachine.IdleState
import sg.dalvadex.live.call.session.CallStateMachine.PreparingState
import sg.dalvadex.live.room.utils.StateTransitionBuilder

class StateTransitionConfig(
    private val stateIdle: IdleState,
    private val statePreparing: PreparingState,
    private val stateConnecting: ConnectingState,
    private val stateConnected: ConnectedState
) : (StateTransitionBuilder) -> Unit {
    override fun invoke(builder: StateTransitionBuilder) {
        // Listed in happy-path order; each add pairs a from/to state with the event that triggers
        // it.
        builder.add(StateTransitionBuilder.transition(stateIdle, statePreparing), Event.PREPARE)
        builder.add(StateTransitionBuilder.transition(statePreparing, stateConnecting), Event.CONNECT)
        // DISCONNECT lets a call be abandoned at any stage after Idle, and ends back in Idle.
        builder.add(StateTransitionBuilder.transition(statePreparing, stateIdle), Event.DISCONNECT)
        builder.add(StateTransitionBuilder.transition(stateConnecting, stateConnected), Event.CONNECT_SUCCESS)
        builder.add(StateTransitionBuilder.transition(stateConnecting, stateIdle), Event.DISCONNECT)
        builder.add(StateTransitionBuilder.transition(stateConnected, stateIdle), Event.DISCONNECT)
    }
}
