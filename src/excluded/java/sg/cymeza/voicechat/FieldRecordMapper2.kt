/*
 * Turns one field record of a heap class dump into a FieldEntry. It resolves the field name
 * through the parent's string lookup, then decodes the value from the parent's shared reader,
 * whose position moves forward by each value's width as it is read. Because that reader is shared,
 * the mapper must be called once per field, in the order the fields appear in the record. The
 * width of object IDs comes from the reader's endIndex.
 */
package sg.cymeza.voicechat

class FieldRecordMapper2(
    private val parent: HeapClassMapper,
    private val fieldKey: HeapRecord.InstanceRecord
) : Function1<FieldRecord, FieldEntry> {
    override fun invoke(fieldRecord: FieldRecord): FieldEntry {
        val lookup = parent.heapClassKey.lookup
        val fieldName = lookup.strings.fieldName(
            fieldKey.position, fieldRecord.nameStringId
        )
        val hprofRecordReader = parent.scope.value
        val heapRecord = hprofRecordReader.record
        // Type code 2 is an object reference whose width is the ID size held in endIndex. For
        // example, a size of 4 reads an int and widens it to Long, and any size other than 1, 2, 4
        // or 8 throws.
        val fieldValue = when (val fieldType = fieldRecord.type) {
            // 对象引用 id
            2 -> {
                FieldReference.ObjectIdValue(
                    when (hprofRecordReader.endIndex) {
                        // A one-byte ID is read directly from fieldValues and the position is
                        // advanced by hand, as in the boolean and byte cases.
                        1 -> heapRecord.fieldValues[hprofRecordReader.position++].toLong()
                        2 -> hprofRecordReader.readShort().toLong()
                        4 -> hprofRecordReader.readInt().toLong()
                        8 -> hprofRecordReader.readLong()
                        else -> throw IllegalArgumentException("ID Length must be 1, 2, 4, or 8")
                    })
            }
            FieldValueReader.BOOLEAN_TYPE -> {
                FieldReference.BooleanValue(
                    heapRecord.fieldValues[hprofRecordReader.position++] != 0.toByte()
                )
            }
            FieldValueReader.CHAR_TYPE -> {
                // A char is two bytes decoded as UTF-16, which with no byte-order mark Java reads
                // as big-endian. The position moves by 2 after decoding, and only the first char
                // of the result is kept.
                FieldReference.CharValue(
                    String(
                        heapRecord.fieldValues, hprofRecordReader.position, 2,
                        charset("UTF-16")
                    ).also {
                        hprofRecordReader.position += 2
                    }[0]
                )
            }
            FieldValueReader.FLOAT_TYPE -> {
                FieldReference.FloatValue(
                    java.lang.Float.intBitsToFloat(hprofRecordReader.readInt())
                )
            }
            FieldValueReader.DOUBLE_TYPE -> {
                FieldReference.DoubleValue(
                    java.lang.Double.longBitsToDouble(
                        hprofRecordReader.readLong()
                    )
                )
            }
            FieldValueReader.BYTE_TYPE -> {
                FieldReference.ByteValue(
                    heapRecord.fieldValues[hprofRecordReader.position++]
                )
            }
            FieldValueReader.SHORT_TYPE -> {
                FieldReference.ShortValue(
                    hprofRecordReader.readShort()
                )
            }
            FieldValueReader.INT_TYPE -> {
                FieldReference.IntValue(hprofRecordReader.readInt())
            }
            FieldValueReader.LONG_TYPE -> {
                FieldReference.LongValue(hprofRecordReader.readLong())
            }
            else -> {
                throw IllegalStateException("Unknown type $fieldType")
            }
        }
        return FieldEntry(fieldKey, fieldName, HeapValueHolder(lookup, fieldValue))
    }
}
