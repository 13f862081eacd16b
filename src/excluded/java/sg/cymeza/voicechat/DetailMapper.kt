/*
 * Turns a Number into a HeapValueHolder that pairs the record's owner with that value as a long
 * object id.
 */
package sg.cymeza.voicechat

internal class DetailMapper(private val wrapper: HeapRecords.ArrayRecord) : Function1<Any, HeapValueHolder> {
    override fun invoke(obj: Any) = HeapValueHolder(
        wrapper.owner,
        RoomIdWrapper.ObjectIdValue(
            (obj as Number).toLong()
        )
    )
}
