/*
 * A fold step that returns the first CoroutineHolder element of a context, or null if there is
 * none; once found, that element is kept.
 */
package sg.cymeza.voicechat

import kotlin.coroutines.CoroutineContext

object ElementFinder : (Any?, CoroutineContext.Element) -> Any? {
    override fun invoke(acc: Any?, element: CoroutineContext.Element): Any? {
        if (acc != null) return acc
        if (element is CoroutineHolder<*>) return element
        return null
    }
}
