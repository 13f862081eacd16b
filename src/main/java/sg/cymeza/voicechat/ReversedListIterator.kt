/*
 * Iterates a ReversedCopyOnWriteList by running a delegate list iterator the opposite way. next
 * and hasNext use the base's previous side, and the reverse holds too. Indices are mirrored
 * against the list's last index.
 */
package sg.cymeza.voicechat

class ReversedListIterator<T>(val outer: ReversedCopyOnWriteList<T>, index: Int) : MutableListIterator<T> {

    /**
     * The start index is converted with the position mapping, so the base cursor begins at the
     * mirrored gap.
     */
    val base = outer.delegate.listIterator(ReversedIndices.toPositionIndex(index, outer))

    override fun hasPrevious(): Boolean {
        return base.hasNext()
    }

    override fun nextIndex(): Int {
        return ArrayListFactory.lastIndex(outer) - base.previousIndex()
    }

    override fun previous(): T {
        return base.next()
    }

    override fun previousIndex(): Int {
        return ArrayListFactory.lastIndex(outer) - base.nextIndex()
    }

    override fun hasNext(): Boolean {
        return base.hasPrevious()
    }

    override fun next(): T {
        return base.previous()
    }

    override fun add(element: T) {
        base.add(element)
        // Stepping the base back puts the new element behind this iterator's cursor. A following
        // next() then returns what it would have returned before the add.
        base.previous()
    }

    override fun remove() {
        base.remove()
    }

    override fun set(element: T) {
        base.set(element)
    }
}
