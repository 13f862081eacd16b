/*
 * Resolves an instance record's reference to the instance it points to in the heap graph, or
 * returns null when the object id is zero.
 */
package sg.cymeza.voicechat

object ChildSelector : Function1<HeapRecord.InstanceRecord, HeapRecord.InstanceRecord?> {
    override fun invoke(record: HeapRecord.InstanceRecord): HeapRecord.InstanceRecord? {
        val oop = record.reference.objectId
        if (oop == 0L) {
            return null
        }

        return record.graph.findObjectById(oop) as HeapRecord.InstanceRecord?
    }
}
