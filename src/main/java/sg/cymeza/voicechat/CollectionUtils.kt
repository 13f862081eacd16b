/*
 * Copies, flattens and filters collections. flatten copies each inner iterable into one new list
 * through addAllTo, which bulk-adds real collections and adds other iterables one element at a
 * time. filterInPlace removes every element whose predicate returns true. Random-access lists are
 * compacted by index and then trimmed from the tail; other lists use iterator removal in
 * removeIfMatch.
 */
package sg.cymeza.voicechat

import java.util.RandomAccess

open class CollectionUtils : ListUtils4 {

    constructor() : super(0)

    constructor(i: Int) : super(0)

    companion object {
        /** True for a null or empty collection. */
        @JvmStatic
        fun isEmpty(c: Collection<*>?): Boolean = c == null || c.isEmpty()

        /**
         * Returns the size of a collection, or 10 for any other iterable.
         */
        @JvmStatic
        fun Iterable<Any>.size2(): Int {
            // Only a Collection reports its real count; other iterables are not traversed.
            return if (this is Collection<*>) {
                this.size
            } else {
                10
            }
        }

        @JvmStatic
        fun Collection<Iterable<Any>>.flatten(): ArrayList<Any> {
            val result = ArrayList<Any>()
            for (sub in this) {
                sub.addAllTo(result)
            }
            return result
        }
    }
}

fun <T> Iterable<T>.addAllTo(collection: MutableCollection<in T>) {
    if (this is Collection<T>) collection.addAll(this) else for (element in this) collection.add(element)
}

fun <T> addAllArray(collection: MutableCollection<in T>, elements: Array<out T>) {
    collection.addAll(elements.asList())
}

fun <T> asCollection(set: Set<T>): Collection<T> = if (set is Collection<T>) set else set.toList()

fun <T> removeIfMatch(iterable: MutableIterable<T>, predicate: (T) -> Any?, isMatch: Boolean): Boolean {
    val iterator = iterable.iterator()
    var removed = false
    while (iterator.hasNext()) {
        // The result is compared by equality, so a null or non-Boolean predicate result never
        // matches.
        if (predicate(iterator.next()) == isMatch) {
            iterator.remove()
            removed = true
        }
    }
    return removed
}

fun <T> filterInPlace(list: MutableList<T>, predicate: (T) -> Any?): Boolean {
    var changed = true
    if (list !is RandomAccess) {
        return removeIfMatch(list, predicate, true)
    }

    // Compact the kept elements to the front, then drop the leftover tail.
    var readIndex = 0
    val lastIndex = list.lastIndex
    var writeIndex = 0

    if (readIndex <= lastIndex) {
        while (true) {
            val element = list[readIndex]
            // Anything but true keeps the element. For [a,b,c] with b matching, c is copied to
            // index 1 and writeIndex ends at 2.
            if (predicate(element) != true) {
                if (writeIndex != readIndex) {
                    list[writeIndex] = element
                }
                writeIndex++
            }
            // The loop breaks before incrementing, so it stops on lastIndex; an empty list skips
            // the loop through the guard above.
            if (readIndex == lastIndex) break
            readIndex++
        }
    }

    // writeIndex equal to size means nothing was dropped, so the result is false.
    if (writeIndex >= list.size) {
        changed = false
    } else {
        var lastIndex2 = list.lastIndex
        if (writeIndex <= lastIndex2) {
            while (true) {
                // Removal runs from the end so no elements shift. In the example only index 2
                // goes, leaving [a,c].
                list.removeAt(lastIndex2)
                if (lastIndex2 == writeIndex) break
                lastIndex2--
            }
        }
    }
    return changed
}
