/*
 * A fold step over a coroutine context that counts CoroutineHolder elements from 0: one holder
 * yields the element itself, two yield 2 and three yield 3.
 */
package sg.cymeza.voicechat

import kotlin.coroutines.CoroutineContext

object ElementCounter : (Any?, CoroutineContext.Element) -> Any? {
    override fun invoke(acc: Any?, element: CoroutineContext.Element): Any? {
        if (element is CoroutineHolder<*>) {
            if (acc is Int) {
                if (acc == 0) return element
            }

            return (if (acc is Int) acc else 1) + 1
        }

        return acc
    }
}
