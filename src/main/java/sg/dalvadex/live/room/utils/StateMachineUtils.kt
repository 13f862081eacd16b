package sg.dalvadex.live.room.utils

/** Static access to the state-machine helpers for callers that do not use them as extensions. */
object StateMachineUtils {
    @JvmStatic
    fun createState(machine: StateMachine, state: Enum<*>): CoroutineScopedState<CoroutineScopedState<*>> =
        machine.createState(state)

    @JvmStatic
    fun defineTransitions(machine: StateMachine, block: (StateTransitionBuilder) -> Unit) {
        machine.addTransitions(block)
    }
}
