/*
 * A coroutine context element that is its own key; adding a context places this element on the
 * right-hand side.
 */
package sg.cymeza.voicechat

import kotlin.coroutines.CoroutineContext

object DefaultCoroutineElement : CoroutineContext.Element, CoroutineContext.Key<DefaultCoroutineElement> {
    override val key get() = this

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(initial, this)

    override fun plus(context: CoroutineContext) = context + this
}
