/*
 * Lazily yields the elements of the wrapped sequence whose predicate result equals sendWhen, so
 * true keeps the matches and false drops them. Each iterator looks one element ahead: hasNext or
 * next calls calcNext, which stores the next kept item and sets the state, and next resets both so
 * the following call searches again.
 */
package sg.cymeza.voicechat

import java.util.NoSuchElementException
import kotlin.sequences.Sequence

internal class FilteredSequence<T>(
    private val sequence: Sequence<T>,
    private val sendWhen: Boolean,
    private val predicate: (T) -> Boolean
) : Sequence<T> {

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        val iterator = sequence.iterator()
        // Once set to 0 it stays 0, so later hasNext calls return false without touching the
        // source again.
        var nextState: Int = -1 // -1 for unknown, 0 for done, 1 for continue
        var nextItem: T? = null

        private fun calcNext() {
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (predicate(item) == sendWhen) {
                    nextItem = item
                    nextState = 1
                    return
                }
            }
            nextState = 0
        }

        override fun next(): T {
            if (nextState == -1)
                calcNext()
            if (nextState == 0)
                throw NoSuchElementException()
            val result = nextItem
            // Clearing the item drops the reference early. The unchecked cast is needed because T
            // may itself be nullable.
            nextItem = null
            nextState = -1
            @Suppress("UNCHECKED_CAST")
            return result as T
        }

        override fun hasNext(): Boolean {
            if (nextState == -1)
                calcNext()
            return nextState == 1
        }
    }
}
