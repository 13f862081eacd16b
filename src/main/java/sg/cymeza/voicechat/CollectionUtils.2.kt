package sg.cymeza.voicechat

import java.util.RandomAccess

fun <T> addAllTo(elements: Iterable<T>, collection: MutableCollection<in T>) {
    // Collections are added in one call; other iterables are added element by element.
    if (elements is Collection<T>) collection.addAll(elements) else for (element in elements) collection.add(element)
}

fun <T> addAllArray(collection: MutableCollection<in T>, elements: Array<out T>) {
    collection.addAll(elements.asList())
}

fun <T> asCollection(set: Set<T>): Collection<T> = if (set is Collection<T>) set else set.toList()

/**
 * Removes every element whose predicate result equals isMatch, and returns whether anything was
 * removed.
 */
fun <T> removeIfMatch(iterable: MutableIterable<T>, predicate: Function1<T, Boolean>, isMatch: Boolean): Boolean {
    val iterator = iterable.iterator()
    var removed = false
    while (iterator.hasNext()) {
        if (predicate(iterator.next()) == isMatch) {
            iterator.remove()
            removed = true
        }
    }
    return removed
}

/**
 * Removes the elements matching predicate, keeping the order of the rest. Returns whether the list
 * changed.
 */
fun <T> filterInPlace(list: MutableList<T>, predicate: Function1<T, Boolean>): Boolean {
    var changed = true
    // Lists without fast indexed access are handled through their iterator instead.
    if (list !is RandomAccess) {
        return removeIfMatch(list, predicate, true)
    }

    // Compact the kept elements to the front, then drop the leftover tail.
    var readIndex = 0
    val lastIndex = list.lastIndex
    var writeIndex = 0

    // An empty list skips the scan, leaving writeIndex at 0 and nothing to trim.
    if (readIndex <= lastIndex) {
        while (true) {
            val element = list[readIndex]
            if (!predicate(element)) {
                if (writeIndex != readIndex) {
                    list[writeIndex] = element
                }
                writeIndex++
            }
            if (readIndex == lastIndex) break
            readIndex++
        }
    }

    // Example: removing evens from [1,2,3,4] moves 1 and 3 to the front, so writeIndex is 2, and
    // indices 3 then 2 are removed.
    if (writeIndex >= list.size) {
        changed = false
    } else {
        var lastIndex2 = list.lastIndex
        if (writeIndex <= lastIndex2) {
            while (true) {
                // Removing from the end keeps the remaining indices stable and each removal cheap.
                list.removeAt(lastIndex2)
                if (lastIndex2 == writeIndex) break
                lastIndex2--
            }
        }
    }
    return changed
}
