/*
 * Reads primitive values in sequence from the fieldValues bytes of an instance dump record, using
 * position as a cursor that each read moves forward by the value's size. The companion exposes the
 * hprof type ids of shark's primitive types for matching field types.
 */
package sg.cymeza.voicechat

import shark.PrimitiveType

/**
 * A utility class to read records out of a hprof byte array
 */
internal class HprofRecordReader(private val record: HprofRecord.HeapDumpRecord.HeapObjectRecord.InstanceDumpRecord, private val endIndex: Int) {
    /**
     * Byte offset of the next read into fieldValues; short, int and long reads move it forward by
     * 2, 4 and 8.
     */
    var position: Int = 0

    fun readShort(): Short {
        // Joins two bytes high byte first, masking each with 0xff so sign extension is dropped;
        // the bytes 0x01 and 0xFF give 0x01FF, which is 511.
        val result = (0xff and record.fieldValues[position].toInt() shl 8 or (0xff and record.fieldValues[position + 1].toInt())).toShort()
        position += 2
        return result
    }

    fun readLong(): Long {
        val result = ZlibCompressUtil.readLong(position, this.record.fieldValues)
        position += 8
        return result
    }

    fun readInt(): Int {
        val result = ZlibCompressUtil.readInt(position, this.record.fieldValues)
        position += 4
        return result
    }

    companion object {
        @JvmField
        val BOOLEAN_TYPE: Int = PrimitiveType.BOOLEAN.hprofType
        @JvmField
        val CHAR_TYPE: Int = PrimitiveType.CHAR.hprofType
        @JvmField
        val FLOAT_TYPE: Int = PrimitiveType.FLOAT.hprofType
        @JvmField
        val DOUBLE_TYPE: Int = PrimitiveType.DOUBLE.hprofType
        @JvmField
        val BYTE_TYPE: Int = PrimitiveType.BYTE.hprofType
        @JvmField
        val SHORT_TYPE: Int = PrimitiveType.SHORT.hprofType
        @JvmField
        val INT_TYPE: Int = PrimitiveType.INT.hprofType
        @JvmField
        val LONG_TYPE: Int = PrimitiveType.LONG.hprofType
    }
}
