/*
 * Looks up fixed-size records in a byte array sorted by key. Each record is a 4- or 8-byte key
 * followed by valueSize value bytes. find binary-searches the keys and returns a ByteReader over
 * the matching value.
 */
package sg.cymeza.voicechat

class SortedKeyTable(sortedEntries: ByteArray, val valueSize: Int, val wideKeys: Boolean) {
    val entries = sortedEntries
    val keySize = if (wideKeys) 8 else 4
    val entrySize = keySize + valueSize
    /**
     * Leftover bytes that do not fill a whole entry are dropped by the integer division. Example:
     * narrow keys with valueSize 4 give an entrySize of 8, so 20 bytes hold 2 entries.
     */
    val count = sortedEntries.size / entrySize

    // Binary search over fixed-size entries ordered by their leading key.
    fun find(key: Long): ByteReader? {
        var lo = 0
        var hi = count - 1
        while (lo <= hi) {
            // The unsigned shift keeps the midpoint correct even if lo + hi overflows Int.
            val mid = (lo + hi) ushr 1
            val off = mid * entrySize
            val cur = if (wideKeys) ZlibCompressUtil.readLong(off, entries)
            else ZlibCompressUtil.readInt(off, entries).toLong()
            when {
                cur < key -> lo = mid + 1
                cur > key -> hi = mid - 1
                else -> return ByteReader(entries, off + keySize, valueSize, wideKeys)
            }
        }
        return null
    }
}
