/*
 * Adapts a throwable handler so that any failure reports the captured state's value to its owner,
 * and the throwable itself is ignored.
 */
package sg.cymeza.voicechat

/**
 * 失败回调
 */
class FailureCallback constructor(val owner: TaskOwner, val state: TaskOwner.State) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        owner.onFailure(state.value)
    }
}
