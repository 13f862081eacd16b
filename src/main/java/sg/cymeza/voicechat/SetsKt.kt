/*
 * Set union and difference that return insertion-ordered LinkedHashSets, with the receiver's
 * elements first.
 */
package sg.cymeza.voicechat

infix fun <T> Set<T>.plus(elements: Collection<T>): LinkedHashSet<T> {
    // Presized for both inputs; duplicates only make it larger than needed.
    val result = LinkedHashSet<T>(mapCapacity(this.size + elements.size))
    result.addAll(this)
    result.addAll(elements)
    return result
}

infix fun <T> Set<T>.minus(elements: Set<T>): Set<T> {
    val otherCollection = asCollection(elements)

    return when (otherCollection.size) {
        // With nothing to remove, a plain copy is returned.
        0 -> this.toSet()
        else -> if (otherCollection is Set<T>) {
            filterNotTo(LinkedHashSet<T>()) { it in otherCollection }
        } else {
            val result = LinkedHashSet<T>(this)
            result.removeAll(otherCollection)
            result
        }
    }
}

private fun mapCapacity(expectedSize: Int): Int = when {
    expectedSize < 0 -> expectedSize
    expectedSize < 3 -> expectedSize + 1
    // Keeps the size under the 0.75 load factor: 10 gives 10/0.75+1 = 14.
    expectedSize < (1 shl 30) -> ((expectedSize / 0.75F) + 1.0F).toInt()
    else -> Int.MAX_VALUE
}
