/*
 * Converts a map's entries to a list of key-value pairs, in the map's iteration order.
 */
package sg.cymeza.voicechat

open class PairUtils : MapUtilsBase(0) {
    companion object {
        fun <K, V> toPairList(map: Map<out K, V>): List<Pair<K, V>> {
            if (map.isEmpty()) {
                return emptyList()
            }

            val iterator = map.iterator()
            if (!iterator.hasNext()) {
                return emptyList()
            }

            val first = iterator.next()
            // A single-entry map yields a one-element list without building an ArrayList.
            if (iterator.hasNext().not()) {
                return listOf(Pair(first.key, first.value))
            }
            // Sized to map.size so the loop adds every entry without regrowing; three entries give
            // three pairs.
            val result = ArrayList<Pair<K, V>>(map.size)
            result.add(Pair(first.key, first.value))
            do {
                val next = iterator.next()
                result.add(Pair(next.key, next.value))
            } while (iterator.hasNext())
            return result

        }

    }
}
