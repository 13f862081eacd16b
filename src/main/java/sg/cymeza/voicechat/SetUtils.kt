/*
 * Builds a set from varargs, sized by CollectionCapacity.capacityFor; setOf keeps insertion order,
 * hashSetOf does not, and duplicates keep one entry.
 */
package sg.cymeza.voicechat

object SetUtils {
    @JvmStatic
    fun <T> setOf(vararg elements: T): Set<T> {
        val set = LinkedHashSet<T>(CollectionCapacity.capacityFor(elements.size))
        ArrayUtils.addAll(set, elements)
        return set
    }

    @JvmStatic
    fun <T> hashSetOf(vararg elements: T): HashSet<T> {
        val set = HashSet<T>(CollectionCapacity.capacityFor(elements.size))
        ArrayUtils.addAll(set, elements)
        return set
    }
}
