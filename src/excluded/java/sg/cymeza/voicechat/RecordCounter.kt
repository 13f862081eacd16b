/*
 * Tallies four HPROF record types as a visitor, writing into caller-owned Ref.IntRef holders so
 * the caller reads the totals after the parse finishes.
 */
package sg.cymeza.voicechat

import kotlin.jvm.internal.Ref

/**
 * Each holder receives one kind; passing the same IntRef twice merges those counts.
 */
class RecordCounter(
    val firstCount: Ref.IntRef,
    val secondCount: Ref.IntRef,
    val thirdCount: Ref.IntRef,
    val fourthCount: Ref.IntRef,
) : HprofRecordVisitor {

    // counts each of the four record kinds; other records are ignored
    override fun onRecord(tag: Long, record: HprofRecord) {
        when (record) {
            is HprofRecord.LoadClassRecord -> firstCount.element++
            is HprofRecord.HeapDumpRecord.HeapObjectRecord.ObjectIdRecord -> secondCount.element++
            is HprofRecord.HeapDumpRecord.HeapObjectRecord.ReferenceRecord -> thirdCount.element++
            is HprofRecord.HeapDumpRecord.HeapObjectRecord.PrimitiveFieldRecord -> fourthCount.element++
        }
    }
}
