/*
 * Base for iterators that expects computeNext to set value and change state to READY, or to change
 * state to DONE at the end. hasNext and next call computeNext only when no element is pending.
 * They mark the state FAILED first, so an exception thrown inside computeNext leaves the iterator
 * FAILED.
 */
package sg.cymeza.voicechat

abstract class StatefulIterator<T> : Iterator<T> {

    var value: T? = null
    var state: Int = State.NOT_READY

    override fun hasNext(): Boolean {
        when (state) {
            State.FAILED -> throw IllegalArgumentException("hasNext called when the iterator is in the FAILED state.")
            State.DONE -> return false
            State.READY -> return true
        }

        // If computeNext returns without setting READY or DONE, hasNext returns false once, and
        // any later hasNext throws.
        state = State.FAILED
        computeNext()
        return state == State.READY
    }

    override fun next(): T {
        when (state) {
            State.READY -> {
                // Resetting to NOT_READY makes the following call compute a fresh element; value
                // itself is not cleared.
                state = State.NOT_READY
                @Suppress("UNCHECKED_CAST")
                return value as T
            }
            State.DONE -> {
                throw NoSuchElementException()
            }
            else -> {
                state = State.FAILED
                computeNext()
                when (state) {
                    State.DONE -> throw NoSuchElementException()
                    State.READY -> {
                        state = State.NOT_READY
                        @Suppress("UNCHECKED_CAST")
                        return value as T
                    }
                    else -> throw NoSuchElementException()
                }
            }
        }
    }

    protected abstract fun computeNext()

    private object State {
        const val READY = 1
        const val NOT_READY = 0
        const val DONE = 2
        const val FAILED = 3
    }
}
