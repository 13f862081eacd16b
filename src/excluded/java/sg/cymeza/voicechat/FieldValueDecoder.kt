/*
 * Decodes one field value of a heap-dump class record per call, reading from the buffer held by
 * the mapper's callback at the callback's current position. Each value is paired with the class id
 * and the field's name string id in a TimedValue. The callback's position is shared read state,
 * and the one-byte and char branches move it forward themselves, so fields must be decoded in the
 * order their bytes are laid out. The width of an object reference comes from callback.limit, and
 * a field type outside the handled set ends the decode with an exception.
 */
package sg.cymeza.voicechat

/**
 * Bound to one class record, so every value it decodes carries that class's id.
 */
class FieldValueDecoder(
    val mapper: ClassDumpMapper,
    val classRecord: HeapRecordTypes.HeapDumpRecord.HeapObjectRecord.ClassDumpRecord
) :
    Function1<HeapRecordTypes.HeapDumpRecord.HeapObjectRecord.ClassDumpRecord.FieldRecord,
            TimedValue
            > {

    override fun invoke(
        fieldRecord: HeapRecordTypes.HeapDumpRecord.HeapObjectRecord.ClassDumpRecord.FieldRecord
    ): TimedValue {
        val classId = classRecord.id
        val fieldNameStringId = fieldRecord.nameStringId
        val callback = mapper.callback
        val record = callback.buffer
        val type = fieldRecord.type
        // The type code picks both how many bytes are consumed and which FieldReference wraps
        // them; for example, a BOOLEAN field consumes one byte and yields true for any nonzero
        // byte.
        val value: FieldReference = when (type) {
            // object reference, read with the dump's identifier size
            2 -> FieldReference.NonNullReference(
                when (callback.limit) {
                    // One-byte ids are read straight from fieldValues, so position is advanced
                    // here by hand rather than by a read helper.
                    1 -> {
                        val byte = record.fieldValues[callback.position]
                        callback.position++
                        byte.toLong()
                    }

                    2 -> {
                        callback.readShort().toLong()
                    }

                    4 -> {
                        callback.readInt().toLong()
                    }

                    8 -> {
                        callback.readLong()
                    }

                    else -> throw IllegalArgumentException("ID Length must be 1, 2, 4, or 8")
                }
            )
            HptypeConstants.BOOLEAN_HPROF_TYPE -> {
                val byte = record.fieldValues[callback.position]
                callback.position++
                FieldReference.BooleanValue(byte != 0.toByte())
            }
            HptypeConstants.CHAR_HPROF_TYPE -> {
                // A char takes two bytes decoded with Charsets.y, and only the first character of
                // the resulting string is kept.
                val text = String(
                    record.fieldValues,
                    callback.position,
                    2,
                    Charsets.y,
                )
                callback.position += 2
                FieldReference.CharValue(text[0])
            }
            // Floats and doubles are rebuilt from their raw bit patterns, not converted
            // numerically, so the exact stored value comes back.
            HptypeConstants.FLOAT_HPROF_TYPE -> FieldReference.FloatValue(Float.fromBits(callback.readInt()))
            HptypeConstants.DOUBLE_HPROF_TYPE -> FieldReference.DoubleValue(
                Double.fromBits(
                    callback.readLong()
                )
            )
            HptypeConstants.BYTE_HPROF_TYPE -> {
                val byte = record.fieldValues[callback.position]
                callback.position++
                FieldReference.ByteValue(byte)
            }
            HptypeConstants.SHORT_HPROF_TYPE -> FieldReference.ShortValue(callback.readShort())
            HptypeConstants.INT_HPROF_TYPE -> FieldReference.IntValue(callback.readInt())
            HptypeConstants.LONG_HPROF_TYPE -> FieldReference.LongValue(callback.readLong())
            else -> throw IllegalStateException(StringFormatter2.concat("Unknown type ", type))
        }
        return TimedValue(classId, fieldNameStringId, value)
    }
}
