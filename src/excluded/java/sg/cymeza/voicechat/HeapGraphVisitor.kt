/*
 * Builds a reference graph from parsed heap dump records. It writes shallow sizes and successor
 * seq arrays into the shared HeapObjectIndex, and marks objects held by a KeyedWeakReference.
 * objectIdToSeq turns ids into dense seqs, and a seq of 0 means no entry, so it is skipped.
 * heapNameRef carries the current heap name from one visit to the next, so records must arrive in
 * dump order. Each root record resets the name, and later records are dropped while it reads image
 * or zygote.
 */
package sg.cymeza.voicechat

import kotlin.jvm.internal.Ref
import shark.Hprof
import shark.PrimitiveType

internal class HeapGraphVisitor(
  private val heapObjectIndex: HeapObjectIndex,
  private val heapNameRef: Ref.ObjectRef<String>
) : RecordVisitor {
  override fun visit(id: Long, record: HeapRecordTypes) {
    if (record is HeapRecordTypes.HeapDumpRecord.HeapRootRecord) {
      heapNameRef.element =
        heapObjectIndex.stringRecords.getOrDefault(record.id, "")
    } else if (heapNameRef.element == "image" || heapNameRef.element == "zygote") {
      //跳过这部分的引用关系
      return
    }
    when (record) {
      is HeapRecordTypes.HeapDumpRecord.HeapObjectRecord.InstanceDumpRecord -> {

        val classId = record.classId
        val className = heapObjectIndex.className(classId)
        val hprof: Hprof = heapObjectIndex.hprof
        val isWeakReference = className == "leakcanary.KeyedWeakReference"
        // For a KeyedWeakReference, only the referent field declared by java.lang.ref.Reference
        // matters. Its target's seq goes into markedSeqs, and the weak reference itself gets no
        // shallow size or successors.
        if (isWeakReference) {
          // KeyedWeakReference该类特殊标记
          val fields = heapObjectIndex.getReferenceChain(classId)

          processFields(
            HprofRecordReader(
              record, hprof.reader.identifierSize
            ), fields
          ).forEach { fieldRef ->
            if (heapObjectIndex.className(fieldRef.declaringClassId) == "java.lang.ref.Reference" &&
              heapObjectIndex.stringRecords.getValue(fieldRef.nameStringId) == "referent"
            ) {
              when (val fieldValue = fieldRef.value) {
                is ValueHolder.NonNullReference -> if (!fieldValue.isNull) {
                  val referenceSeq = heapObjectIndex.objectIdToSeq[fieldValue.value]
                  if (referenceSeq != 0) {
                    heapObjectIndex.markedSeqs.add(referenceSeq)
                  }
                }
                else -> {
                }
              }
            }
          }
        }else if (heapObjectIndex.excludedIds.contains(classId) && !heapObjectIndex.skipSeqs.contains(
            heapObjectIndex.objectIdToSeq.getValue(record.id))) {
          // Instances of excluded classes are dropped entirely unless their seq is listed in
          // skipSeqs.
          return
        } else {
          val seq = heapObjectIndex.objectIdToSeq[record.id]
          if (seq != 0) {

            val fields = heapObjectIndex.getReferenceChain(classId)
            val first = fields.firstOrNull()
            if (first !=null) {
              // The first field entry's instanceSize serves as the object's shallow size. A class
              // with no field entries gets neither a size nor successors.
              heapObjectIndex.shallowSizes[seq] = first.instanceSize
              // Successors keep only reference-valued fields whose targets resolve to a non-zero
              // seq, in field order. An empty result leaves successors untouched.
              val all = processFields(HprofRecordReader(
                    record, hprof.reader.identifierSize), fields).asSequence()
                  .filter { it.value is ValueHolder.NonNullReference }.map { it.value as ValueHolder.NonNullReference }
                  .map { heapObjectIndex.objectIdToSeq[it.value] }
                  .filter { it != 0 }.toList().toIntArray()
              if (all.isNotEmpty()) {
                heapObjectIndex.successors[seq] = all
              }
            }
          }
        }
      }
      is HeapRecordTypes.HeapDumpRecord.HeapObjectRecord.IdArrayRecord -> {
        val seq = heapObjectIndex.objectIdToSeq.getValue(record.id)
        val allIds = record.elementIds
          .filter { it != 0L }
        val allSeqs = allIds.map { heapObjectIndex.objectIdToSeq[it] }
          // rule out null and primitive array references
          .filter { it != 0 }
          .toIntArray()
        val length = allIds.size
        val size = allSeqs.size
        // Zero ids and unresolved ids are removed first. The ratio passed on is the integer
        // quotient of non-zero ids by resolved seqs: 10 ids with 4 resolved give 2, and the ratio
        // is 1 when either count is 0. filterBucket.update decides which array is stored.
        val all = heapObjectIndex.filterBucket.update(
            seq, if (length != 0 && size != 0) length / size else 1,
            allSeqs
          )
        if (all.isNotEmpty()) {
          heapObjectIndex.successors[seq] = all
        }
        // Shallow size counts every slot, zeros included, at identifierSize bytes each: 16 slots
        // with 4-byte ids give 64.
        heapObjectIndex.shallowSizes[seq] = record.elementIds.size *
          heapObjectIndex.hprof.reader.identifierSize
      }

      is HeapRecordTypes.HeapDumpRecord.HeapObjectRecord.PrimitiveFieldRecord -> {
        val seq = heapObjectIndex.objectIdToSeq.getValue(record.id)
        // 记录中的类型按序号对应到 shark 的 PrimitiveType
        val type = when (record.type.ordinal) {
          0 -> PrimitiveType.BOOLEAN
          1 -> PrimitiveType.CHAR
          2 -> PrimitiveType.FLOAT
          3 -> PrimitiveType.DOUBLE
          4 -> PrimitiveType.BYTE
          5 -> PrimitiveType.SHORT
          6 -> PrimitiveType.INT
          7 -> PrimitiveType.LONG
          else -> throw NoWhenBranchMatchedException()
        }
        // The size is the primitive type's byteSize times record.stackTraceSerial, so INT at 4
        // bytes with 100 gives 400. An ordinal outside 0 to 7 throws before this point.
        heapObjectIndex.shallowSizes[seq] = type.byteSize * (record.stackTraceSerial)
      }
      else -> {
      }
    }
  }
}
