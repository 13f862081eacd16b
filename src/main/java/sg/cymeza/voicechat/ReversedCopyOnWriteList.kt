/*
 * Presents a CopyOnWriteArrayList as a mutable list in reverse order. Reads, writes and removals
 * map each index through ReversedIndices onto the delegate. Iteration uses ReversedListIterator,
 * which walks the delegate backward. Every change goes straight to the delegate, so both views
 * stay in step.
 */
package sg.cymeza.voicechat

import java.util.concurrent.CopyOnWriteArrayList

class ReversedCopyOnWriteList<T>(
    delegate: CopyOnWriteArrayList<T>
) : AbstractSizedList<T>() {

    val delegate: MutableList<T> = delegate

    override val size: Int
        get() = delegate.size

    override fun get(index: Int): T {
        return delegate[ReversedIndices.toElementIndex(index, this)]
    }

    override fun listIterator(index: Int): MutableListIterator<T> {
        return ReversedListIterator<T>(this, index)
    }

    override fun listIterator(): MutableListIterator<T> {
        return ReversedListIterator<T>(this, 0)
    }

    override fun iterator(): MutableIterator<T> {
        return ReversedListIterator<T>(this, 0)
    }

    override fun add(index: Int, element: T) {
        // Insertion uses the position mapping, which also accepts index equal to size. get, set
        // and removeAt use the element mapping instead.
        delegate.add(ReversedIndices.toPositionIndex(index, this), element)
    }

    override fun set(index: Int, element: T): T {
        return delegate.set(ReversedIndices.toElementIndex(index, this), element)
    }

    override fun removeAt(index: Int): T {
        return delegate.removeAt(ReversedIndices.toElementIndex(index, this))
    }

    override fun clear() {
        delegate.clear()
    }
}
