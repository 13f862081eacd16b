package sg.dalvadex.live.room.utils

/** Hooks for a state made by createState: one run on entering it, one run after that entry. */
class StateBuilder {
    var onTransitionHook: ((CoroutineScopedState<*>, StateMachine.State2, Enum<*>, Any?) -> Unit)? = null
    var onEventHook: ((CoroutineScopedState<*>) -> Unit)? = null
}
