/*
 * Stores the resumed value, sets the sign bit of state, and re-enters owner.startPk with null
 * arguments and itself as continuation.
 */
package sg.cymeza.voicechat

class SuspendCallContinuation(
    val owner: GuestPkRepo,
    completion: CoroutineCallback<Any?>?
) : CoroutineContinuation(completion) {

    var result: Any? = null
    var state = 0
    var savedInt = 0
    var savedState: Any? = null

    override fun invokeSuspend(o: Any?): Any? {
        result = o
        state = state or Integer.MIN_VALUE
        return owner.startPk(
            null, null, null, this
        )
    }

}
