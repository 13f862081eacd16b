/*
 * Wraps a sequence so that iteration yields at most 20 elements, and each iterator counts down
 * from its own copy of limit.
 */
package sg.cymeza.voicechat

/**
 * Produces a sequence containing at most [limit] elements from the original sequence.
 */
internal class TakeSequence<T>(
    val sequence: Sequence<T>
) : Sequence<T>, DropTakeSequence<T> {

    val limit = 20

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        var remaining = limit
        val iterator = sequence.iterator()

        override fun hasNext(): Boolean = remaining > 0 && iterator.hasNext()

        override fun next(): T {
            // Once 20 elements have been returned this throws even if the source has more.
            if (remaining == 0) throw NoSuchElementException()
            remaining--
            return iterator.next()
        }
    }

    /**
     * limit is fixed at 20, so this condition holds and the same instance is returned.
     */
    public override fun take(): Sequence<T> = if (20 >= limit) this else TakeSequence(sequence)
}
