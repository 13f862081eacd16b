/*
 * Maps a map entry to a pair of its key and the items of its value, which is cast to
 * ValueSetHolder.
 */
package sg.cymeza.voicechat

class EntryToPairMapper : (Map.Entry<*, *>) -> Pair<*, *> {
    override fun invoke(entry: Map.Entry<*, *>): Pair<*, *> {
        return Pair(entry.key, (entry.value as ValueSetHolder).items)
    }

    companion object {
        @JvmField
        val instance = EntryToPairMapper()
    }
}
