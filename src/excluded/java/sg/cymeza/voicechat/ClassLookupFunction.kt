/*
 * Resolves a class to a state through the receiver's optional factory, else null.
 */
package sg.cymeza.voicechat

class ClassLookupFunction(
    val receiver: StateMachine
) : Function2<Class<*>, Unit, State2?> {
    override fun invoke(type: Class<*>, unit: Unit): State2? =
        receiver.stateFactory?.invoke(type)
}
