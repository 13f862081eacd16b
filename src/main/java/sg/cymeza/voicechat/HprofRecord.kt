/*
 * Models heap dump records as a tree of value-only types: top-level records extend HprofRecord
 * directly, records inside a heap dump extend HeapDumpRecord, and object records extend
 * HeapObjectRecord. Nothing here reads or writes bytes. A parser or consumer picks a record by its
 * subtype and reads its fields.
 */
package sg.cymeza.voicechat

import shark.PrimitiveType

sealed class HprofRecord {

  class StringRecord(val stringId: Long, val string: String) : HprofRecord()

  class LoadClassRecord(val classSerialNumber: Long, val id: Long) : HprofRecord()

  class UnloadClassRecord : HprofRecord()

  class UnknownRecord : HprofRecord()

  /**
   * Abstract but not sealed, so a when over the subtypes of HeapDumpRecord, HeapObjectRecord or
   * PrimitiveArrayDumpRecord needs an else branch.
   */
  abstract class HeapDumpRecord : HprofRecord() {

    class GcRootRecord(val gcRoot: TimeValue) : HeapDumpRecord()

    class HeapRootRecord(val heapRootId: Long) : HeapDumpRecord()

    abstract class HeapObjectRecord : HeapDumpRecord() {
      class ObjectIdRecord(val arrayId: Long, val stackTraceSerial: Long) : HeapObjectRecord()

      class ClassDumpRecord(
        val id: Long,
        val stackTraceSerialNumber: Long,
        val instanceSize: Int,
        val staticFields: List<StaticFieldRecord>,
        val fields: List<FieldRecord>
      ) : HeapObjectRecord() {
        /**
         * These two are data classes, so they compare by field values; every other record compares
         * by identity.
         */
        data class StaticFieldRecord(val nameStringId: Long, val type: Int, val value: RoomIdWrapper)
        data class FieldRecord(val nameStringId: Long, val type: Int)
      }

      class InstanceDumpRecord(
        val instanceId: Long,
        val classId: Long,
        val fieldValues: ByteArray
      ) : HeapObjectRecord()

      class ObjectArrayDumpRecord(
        val id: Long,
        val arrayClassId: Long,
        val size: Int
      ) : HeapObjectRecord()


      class PrimitiveFieldRecord(
        val fieldNameStringId: Long,
        val size: Int,
        val type: PrimitiveType
      ) : HeapObjectRecord()

      /**
       * Only the char, byte and int variants hold their elements; the rest carry no data.
       */
      abstract class PrimitiveArrayDumpRecord : HeapObjectRecord() {

        class BooleanArrayDumpRecord : PrimitiveArrayDumpRecord()
        class CharArrayDumpRecord(val array: CharArray) : PrimitiveArrayDumpRecord()
        class FloatArrayDumpRecord : PrimitiveArrayDumpRecord()
        class DoubleArrayDumpRecord : PrimitiveArrayDumpRecord()
        class ByteArrayDumpRecord(val array: ByteArray) : PrimitiveArrayDumpRecord()
        class ShortArrayDumpRecord : PrimitiveArrayDumpRecord()
        class IntArrayDumpRecord(val array: IntArray) : PrimitiveArrayDumpRecord()
        class LongArrayDumpRecord : PrimitiveArrayDumpRecord()
      }

      class ReferenceRecord(val id: Long, val referenceId: Long) : HeapObjectRecord()

      class IdArrayRecord(val id: Long, val elementIds: LongArray) : HeapObjectRecord()
    }
  }

  /**
   * A single shared instance, so every end marker is the same object.
   */
  object HeapDumpEndRecord : HprofRecord()
}
