/*
 * Wraps one value read from a heap dump and exposes it through typed getters, each of which
 * returns null when the wrapped value is of another kind. Object references are resolved through
 * the graph on every access, so instance and readString repeat the lookup each time they are
 * called. readString rebuilds a java.lang.String from its count, value and offset fields, and it
 * handles both char-array and byte-array backing storage.
 */
package sg.cymeza.voicechat

import java.nio.charset.Charset
import sg.cymeza.voicechat.HprofRecord.HeapDumpRecord.ObjectRecord.PrimitiveArrayRecord.ByteArrayDumpRecord
import sg.cymeza.voicechat.HprofRecord.HeapDumpRecord.ObjectRecord.PrimitiveArrayRecord.CharArrayDumpRecord

class HeapValueHolder(
    graph: IndexedHeapGraph,
    @JvmField val holder: RoomIdWrapper
) {
    @JvmField
    val graph: HeapObjectLookup = graph

    /**
     * Null for primitive values and for null references; otherwise this is the result of
     * findObjectById.
     */
    val instance: HeapRecord?
        get() =
            if (holder is RoomIdWrapper.ObjectIdValue && !holder.isNull()) {
                graph.findObjectById(holder.value)
            } else {
                null
            }

    val longValue: Long?
        get() =
            if (holder is RoomIdWrapper.LongValue) {
                holder.value
            } else {
                null
            }

    val intValue: Int?
        get() =
            if (holder is RoomIdWrapper.IntValue) {
                holder.value
            } else {
                null
            }

    val booleanValue: Boolean?
        get() =
            if (holder is RoomIdWrapper.BooleanValue) {
                holder.value
            } else {
                null
            }

    /**
     * isNull and isNonNull are both false for primitive values, so neither is the negation of the
     * other.
     */
    val isNull: Boolean
        get() =
            holder is RoomIdWrapper.ObjectIdValue && holder.isNull()

    val isNonNull: Boolean
        get() =
            holder is RoomIdWrapper.ObjectIdValue && !holder.isNull()

    fun readString(): String? {
        if (holder !is RoomIdWrapper.ObjectIdValue || holder.isNull()) return null
        val objectId = holder.value
        val record = graph.findObjectByIdOrNull(objectId)
        val instanceRecord = record?.asInstance()
        // Any record that is not a java.lang.String instance yields null rather than an error.
        if (instanceRecord == null ||
            instanceRecord.className() != "java.lang.String"
        ) return null
        val countField =
            instanceRecord.readField("java.lang.String", "count")
        val count = countField?.value?.intValue
        // An explicit count of zero returns an empty string before the value array is read; a
        // missing count field falls through.
        if (count != null && count == 0) return ""
        val value =
            instanceRecord.readField("java.lang.String", "value")!!
                .value.instance!!
        return when (val valueChars = value.readRecord()) {
            is CharArrayDumpRecord -> {
                val offsetField =
                    instanceRecord.readField("java.lang.String", "offset")
                val offset = offsetField?.value?.intValue
                val chars =
                    if (count != null && offset != null) {
                        // When both count and offset exist, the slice runs from offset to offset
                        // plus count, clamped to the array size. For example, offset 2 and count 5
                        // on a 6-char array copy indices 2 to 5.
                        val start = offset + count
                        val end =
                            if (start > valueChars.array.size) {
                                valueChars.array.size
                            } else {
                                offset + count
                            }
                        valueChars.array.copyOfRange(offset, end)
                    } else {
                        valueChars.array
                    }
                chars.concatToString()
            }

            is ByteArrayDumpRecord -> {
                // Byte-array storage is decoded as UTF-8 and ignores count and offset.
                valueChars.array.toString(Charset.forName("UTF-8"))
            }

            else -> throw UnsupportedOperationException(
                "'value' field ${instanceRecord.readField("java.lang.String", "value")!!.value} was expected to be either a char or byte array in string instance with id ${instanceRecord.objectId}"
            )
        }
    }
}
