/*
 * Looks up an object id's sequence number in the index's `objectIdToSeq`.
 */
package sg.cymeza.voicechat

class SeqIdMapper(@JvmField val index: HeapObjectIndex) : Function1<Long, Int?> {
    override fun invoke(key: Long): Int?
        = this.index.objectIdToSeq.get(key)
}
