/*
 * Turns a class dump record into a lazy sequence of heap values, each field decoded by one shared
 * FieldValueDecoder.
 */
package sg.cymeza.voicechat

internal class ClassDumpMapper(
    private val callback: HprofRecordReader2
) : (HprofRecord.HeapDumpRecord.HeapObjectRecord.ClassDumpRecord) -> Sequence<HeapValue> {

    override fun invoke(classDumpRecord: HprofRecord.HeapDumpRecord.HeapObjectRecord.ClassDumpRecord) =
        classDumpRecord.fields.asSequence().map(FieldValueDecoder(callback, classDumpRecord))
}
