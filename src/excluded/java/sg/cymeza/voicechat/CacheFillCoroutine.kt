/*
 * Caches each key's UidFlagStore flag under the key read as unsigned 32 bits, e.g. -1 becomes
 * 4294967295.
 */
package sg.cymeza.voicechat

internal fun fillCache(keys: List<Int>, cache: HashMap<Long, Pair<Byte, Byte>>) = keys.forEach { key ->
    val intKey = key.toLong() and 0xffffffffL
    cache[intKey] = Pair(UidFlagStore.getFlag(intKey, 1), 0)
}
