package sg.dalvadex.live.room.utils

import sg.cymeza.voicechat.ParamList

/** Posts [event] with [args] to the machine this state belongs to. */
fun StateMachine.State2.postEvent(event: Enum<*>, args: ParamList?) {
    machine.post(event, args)
}

/** Posts [event] with [args] to the machine that [state] belongs to. */
fun dispatchEvent(state: StateMachine.State2, event: Enum<*>, args: ParamList?) {
    state.machine.post(event, args)
}

/** Registers the transitions that [config] adds to a builder. */
fun StateMachine.configureStates(config: (StateTransitionBuilder) -> Unit) {
    addTransitions(config)
}

/** Registers the transitions added in [block]. */
fun StateMachine.config(block: StateTransitionBuilder.() -> Unit) {
    addTransitions(block)
}
