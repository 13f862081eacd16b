/*
 * Decodes big-endian primitive values from an instance dump's raw field bytes, one after another,
 * through a shared cursor that each read advances by the value's width. Callers must read fields
 * in the order and types they are laid out in, since nothing records which field a position
 * belongs to. The companion keeps the hprof type ids of the primitive types for matching declared
 * field types.
 */
package sg.cymeza.voicechat

import shark.HprofRecord
import shark.PrimitiveType

class HprofRecordReader2(
    val record: HprofRecord.HeapDumpRecord.ObjectRecord.InstanceDumpRecord,
    val limit: Int
) {
    /**
     * Byte offset of the next read in fieldValues; reading past its end throws
     * ArrayIndexOutOfBoundsException.
     */
    var position: Int = 0

    fun readShort(): Short {
        val index = position
        val data = record.fieldValues
        // Masking with 0xff drops sign extension: bytes 0x01, 0xFF give 1 and 255, so the result
        // is 0x01FF = 511.
        val v1 = data[index].toInt() and 0xff
        val v2 = data[index + 1].toInt() and 0xff
        position += 2
        return ((v1 shl 8) or v2).toShort()
    }

    fun readLong(): Long {
        val index = position
        val data = record.fieldValues
        val v1L = data[index].toLong() and 0xff
        val v2L = data[index + 1].toLong() and 0xff
        val v3L = data[index + 2].toLong() and 0xff
        val v4L = data[index + 3].toLong() and 0xff
        val v5L = data[index + 4].toLong() and 0xff
        val v6L = data[index + 5].toLong() and 0xff
        val v7L = data[index + 6].toLong() and 0xff
        val v8L = data[index + 7].toLong() and 0xff
        position += 8
        // The first byte lands in the top 8 bits, so 00 00 00 00 00 00 01 00 reads as 256.
        return (v1L shl 56) or (v2L shl 48) or (v3L shl 40) or (v4L shl 32) or (v5L shl 24) or (v6L shl 16) or (v7L shl 8) or v8L
    }

    fun readInt(): Int {
        val index = position
        val data = record.fieldValues
        val v1 = data[index].toInt() and 0xff
        val v2 = data[index + 1].toInt() and 0xff
        val v3 = data[index + 2].toInt() and 0xff
        val v4 = data[index + 3].toInt() and 0xff
        position += 4
        return (v1 shl 24) or (v2 shl 16) or (v3 shl 8) or v4
    }

    companion object {
        @JvmField
        val BOOLEAN_HPROF_TYPE: Int = PrimitiveType.BOOLEAN.hprofType
        @JvmField
        val CHAR_HPROF_TYPE: Int = PrimitiveType.CHAR.hprofType
        @JvmField
        val FLOAT_HPROF_TYPE: Int = PrimitiveType.FLOAT.hprofType
        @JvmField
        val DOUBLE_HPROF_TYPE: Int = PrimitiveType.DOUBLE.hprofType
        @JvmField
        val BYTE_HPROF_TYPE: Int = PrimitiveType.BYTE.hprofType
        @JvmField
        val SHORT_HPROF_TYPE: Int = PrimitiveType.SHORT.hprofType
        @JvmField
        val INT_HPROF_TYPE: Int = PrimitiveType.INT.hprofType
        @JvmField
        val LONG_HPROF_TYPE: Int = PrimitiveType.LONG.hprofType
    }

}
