/*
 * Predicate over field records: true only when the value is an object id whose isNull check fails.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.DumpRecord.HeapRecord.ObjectRecord.ClassRecord.FieldRecord

object NonNullReferenceFilter : (FieldRecord) -> Boolean {
    override fun invoke(p1: FieldRecord): Boolean {
        return p1.value is RoomIdWrapper.ObjectIdValue && !(p1.value as RoomIdWrapper.ObjectIdValue).isNull()
    }
}
