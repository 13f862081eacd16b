/*
 * Wraps a sequence so that it can be iterated only once, even across threads.
 */
package sg.cymeza.voicechat

import java.util.concurrent.atomic.AtomicReference

class OnceSequence<T>(sequence: Sequence<T>) : Sequence<T> {

    private val sequenceRef = AtomicReference(sequence)

    override fun iterator(): Iterator<T> {
        // getAndSet(null) hands the sequence to one caller only, and later calls find null and
        // throw.
        return sequenceRef.getAndSet(null)?.iterator()
            ?: error("This sequence can be consumed only once.")
    }
}
