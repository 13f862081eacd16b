/*
 * Maps a heap instance record to a lazy sequence of its fields, each passed through a
 * FieldRecordMapper built from this mapper and that instance.
 */
package sg.cymeza.voicechat

class HeapClassMapper(val heapClassKey: HeapRecord.ClassRecord,
                      val scope: Lazy<*>,
                      val classRef: PropertyDescriptor)
    : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val heapClass = p1 as HeapRecord.InstanceRecord
        return heapClass.readRecord()
                .fields
                .asSequence()
                .map(FieldRecordMapper(this, heapClass))
    }
}
