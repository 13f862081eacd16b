package sg.cymeza.voicechat

/**
 * Maps an entry index of [source] to its key and a reader over the entry's value.
 */
class SampleFrameMapper(
    val source: SortedKeyTable
) : Function1<Any?, Pair<Long, ByteReader>> {
    /**
     * Entry i starts at i * entrySize with its key first, and the value follows keySize bytes
     * later. For example, entrySize 12, keySize 4 and index 3 put the key at 36 and the value at
     * 40.
     */
    override fun invoke(index: Any?): Pair<Long, ByteReader> {

        val safeTodayIthink = (index as Number).toInt()

        val mmkvMemoryMap =
            safeTodayIthink * source.entrySize + source.keySize

        val keyOffset = safeTodayIthink * source.entrySize

        val key =
            if (source.wideKeys) (ZlibCompressUtil.readLong(keyOffset, source.entries))
            else ZlibCompressUtil.readInt(keyOffset, source.entries).toLong()

        val reader = ByteReader(
            source.entries,
            mmkvMemoryMap,
            source.valueSize,
            source.wideKeys
        )

        return (key to reader)
    }
}
