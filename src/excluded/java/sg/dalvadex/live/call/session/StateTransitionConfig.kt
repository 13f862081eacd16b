package sg.dalvadex.live.call.session

import sg.dalvadex.live.call.session.CallStateMachine.ConnectedState
import sg.dalvadex.live.call.session.CallStateMachine.ConnectingState
import sg.dalvadex.live.call.session.CallStateMachine.Event
import sg.dalvadex.live.call.session.CallStateMachine.IdleState
import sg.dalvadex.live.call.session.CallStateMachine.PreparingState
import sg.dalvadex.live.room.utils.StateTransitionBuilder

/**
 * Each forward event moves one step: idle, preparing, connecting, connected. DISCONNECT returns
 * any non-idle state to idle, and idle has no DISCONNECT transition.
 */
class StateTransitionConfig(
    private val stateIdle: IdleState,
    private val statePreparing: PreparingState,
    private val stateConnecting: ConnectingState,
    private val stateConnected: ConnectedState
) : (StateTransitionBuilder) -> Unit {
    override fun invoke(builder: StateTransitionBuilder) {
        builder.on(
            builder.transition(stateIdle, statePreparing),
            Event.PREPARE
        )
        builder.on(
            builder.transition(statePreparing, stateConnecting),
            Event.CONNECT
        )
        builder.on(
            builder.transition(statePreparing, stateIdle),
            Event.DISCONNECT
        )
        builder.on(
            builder.transition(stateConnecting, stateConnected),
            Event.CONNECT_SUCCESS
        )
        builder.on(
            builder.transition(stateConnecting, stateIdle),
            Event.DISCONNECT
        )
        // Connected has no forward event; DISCONNECT is its only exit.
        builder.on(
            builder.transition(stateConnected, stateIdle),
            Event.DISCONNECT
        )
    }
}
