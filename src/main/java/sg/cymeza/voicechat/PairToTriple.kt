/*
 * Turns a (key, value) pair into (key, value, list stored for key), using an empty list when the
 * key is absent; e.g. (3, 7) with no entry 3 gives (3, 7, []).
 */
package sg.cymeza.voicechat

class PairToTriple(listsByKey: LinkedHashMap<Int, List<Any?>>) : (Pair<Int, Int>) -> Triple<Int, Int, List<Any?>> {

    private val listsByKey: Map<Int, List<Any?>> = listsByKey

    override fun invoke(pair: Pair<Int, Int>): Triple<Int, Int, List<Any?>> {
        val (first, second) = pair
        val keyInt = first
        return Triple(keyInt, second, listsByKey[keyInt] ?: emptyList())
    }
}
