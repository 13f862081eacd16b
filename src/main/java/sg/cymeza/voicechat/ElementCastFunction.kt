/*
 * Function object that returns a coroutine context element only if it is a CoroutineCloseable,
 * otherwise null; instance is the shared one.
 */
package sg.cymeza.voicechat

import kotlin.coroutines.CoroutineContext

class ElementCastFunction : (CoroutineContext.Element?) -> CoroutineCloseable? {
    override fun invoke(element: CoroutineContext.Element?): CoroutineCloseable? {
        return if (element is CoroutineCloseable) element else null
    }

    companion object {
        val instance = ElementCastFunction()
    }
}
