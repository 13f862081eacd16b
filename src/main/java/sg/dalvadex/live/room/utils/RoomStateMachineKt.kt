/*
 * Extension helpers over StateMachine: posting events, name-based state checks, argument lists,
 * and building states and transitions.
 */
package sg.dalvadex.live.room.utils

import sg.cymeza.voicechat.ListUtils
import sg.cymeza.voicechat.ParamList

fun StateMachine.State2.fireEvent(
    event: Enum<*>,
    args: ParamList?
) {
    // Posts to the machine that owns this state, not to the state itself.
    this.machine.post(event, args)
}

fun StateMachine.isInState(
    enum: Enum<*>
): Boolean {
    // Compares names only, so constants from different enums match if their names agree. For
    // example, LoginState.Logined and LiveState.Logined both match a state named "Logined".
    return this.currentState.name == enum.name
}

fun argsOf(
    vararg params: Any?
): ParamList {
    return ParamList(*params)
}

fun StateMachine.State2?.isStateNamed(
    enum: EnterRoomProcess.LiveState
): Boolean {
    // A null receiver gives a null name, which never equals an enum name, so the result is false.
    return (this?.name == enum.name)
}

fun StateMachine.createState(
    enum: Enum<*>,
    factory: StateBuilder.() -> Unit = {}
): CoroutineScopedState<CoroutineScopedState<*>> {
    val name = enum.name
    val builder = StateBuilder()
    builder.factory()
    // The state takes the enum's name, which is what isInState and isStateNamed later compare
    // against, plus the two hooks the factory set on the builder.
    val state = CoroutineScopedState<CoroutineScopedState<*>>(name, builder.onTransitionHook, null, builder.onEventHook)
    this.addState(state)
    return state
}

fun StateMachine.addTransitions(
    block: StateTransitionBuilder.() -> Unit
) {
    val builder = StateTransitionBuilder()
    block(builder)
    // Only transitions bound to an event are registered on their source state
    val transitions = builder.transitions
        .filter { it.event != null }
        .map { transition ->
            transition.from.apply {
                addTransition(transition.to, transition.event!!)
            }
        }
    // The map yields each transition's source state, returned by apply, so a source with several
    // edges appears once per edge.
    val states = ListUtils.W(transitions) as List<StateMachine.State2>
    for (state in states) {
        addState(state)
    }
}
