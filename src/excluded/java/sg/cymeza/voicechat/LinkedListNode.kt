/*
 * Doubly linked list node whose next and prev links are volatile fields, changed only through the
 * shared atomic field updaters. remove splices a node out by finding its nearest live neighbours.
 * It compare-and-sets the successor's back link, then sets the predecessor's forward link, and
 * repeats while either neighbour was removed in the meantime. Subclasses decide what counts as
 * removed.
 */
package sg.cymeza.voicechat

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

public abstract class LinkedListNode<N : LinkedListNode<N>>(op: N?) {
    @Volatile
    private var `_next$volatile`: Any? = null

    @Volatile
    private var `_prev$volatile`: Any? = op

    public abstract fun isRemoved(): Boolean

    public fun remove() {
        // A node without a successor is left linked, so the last node is never spliced out.
        if (getNext() == null) {
            return
        }

        retry@ while (true) {
            // Nearest previous node that is not removed
            var prev = prevUpdater.get(this) as LinkedListNode<*>?
            while (prev != null && prev.isRemoved()) {
                prev = prevUpdater.get(prev) as LinkedListNode<*>?
            }
            // Nearest following node that is not removed, or the last one
            var next: LinkedListNode<*> = getNext()!!
            while (next.isRemoved()) {
                // A removed last node stops the walk, since nothing lies beyond it.
                next = next.getNext() ?: break
            }
            // Point next back to prev, unless its back link was already cleared
            while (true) {
                val oldPrev = prevUpdater.get(next)
                // A back link already cleared through clearPrev stays null.
                val newPrev = if (oldPrev == null) null else prev
                if (prevUpdater.compareAndSet(next, oldPrev, newPrev)) {
                    break
                }
            }
            if (prev != null) {
                nextUpdater.set(prev, next)
            }
            // Neighbours removed meanwhile: link again
            if ((next.isRemoved() && next.getNext() != null) || (prev != null && prev.isRemoved())) {
                continue@retry
            }
            return
        }
    }

    public fun clearPrev() {
        prevUpdater.set(this, null)
    }

    public fun getNext(): N? {
        val next = nextUpdater.get(this)
        // The EmptyNext marker reads as null, the same as an unset link.
        return if (next === LinkedListSymbols.EmptyNext) null else next as N?
    }

    public companion object {
        @JvmField
        public val nextUpdater: AtomicReferenceFieldUpdater<LinkedListNode<*>, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(LinkedListNode::class.java, Any::class.java, "_next\$volatile")

        @JvmField
        public val prevUpdater: AtomicReferenceFieldUpdater<LinkedListNode<*>, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(LinkedListNode::class.java, Any::class.java, "_prev\$volatile")
    }

}
