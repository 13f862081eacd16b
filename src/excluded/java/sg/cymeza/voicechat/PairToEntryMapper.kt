/*
 * Turns a pair of a number and an Identifier.LongPairB into a HeapRecord.ClassRecord for the
 * owner, with the number converted to Long. Any other input shape throws a ClassCastException.
 */
package sg.cymeza.voicechat

class PairToEntryMapper(
    private val owner: HeapObjectLookup,
) : (Any) -> Any {
    override fun invoke(obj: Any): Any = (obj as Pair<*, *>).let { pair ->
        val longValue = (pair.first as Number).toLong()
        val second = pair.second as Identifier.LongPairB
        owner.graphContext.classIds.contains(second.id)
        HeapRecord.ClassRecord(
            owner,
            second,
            longValue
        )
    }
}
