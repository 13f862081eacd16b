/*
 * Reads a field record's value as a reference holder and returns the value it holds.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.HprofRecord.HeapDumpRecord.ObjectRecord.ClassDumpRecord.FieldRecord

object FieldValueExtractor : Function1<FieldRecord, Any?> {
    override fun invoke(fieldRecord: FieldRecord): Any? {
        return (fieldRecord.value as ValueHolder.ReferenceHolder).value
    }
}
