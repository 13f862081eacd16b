/*
 * Reads hprof records one at a time and fills collections shared with the caller. Cached names,
 * the serial numbers of two reference classes, GC root ids and kept object ids all go into these
 * collections. The current heap name is held in heapName across records, so each heap root record
 * governs the object records that follow it. Objects in the "image" and "zygote" heaps are
 * skipped.
 */
package sg.cymeza.voicechat

import kotlin.jvm.internal.Ref

class HeapRecordVisitor(
    private val graph: HeapObjectIndex,
    private val sizeTracker: LongHashSet,
    private val gcRootRecords: ArrayList<Any>,
    private val heapName: Ref.ObjectRef<String?>,
    private val objectIds: ArrayList<Long>
) :
    RecordVisitor {
    override fun onRecord(tag: Long, record: HprofRecord) {
        when (record) {
            is HprofRecord.StringRecord -> {
                // Only names listed in ignoredNames are cached, keyed by their string id.
                if (graph.ignoredNames.contains(record.value) == true) {
                    graph.stringCache.put(record.stringId, record.value)
                }
            }

            is HprofRecord.LoadClassRecord -> {
                // Looks up a name cached by the StringRecord branch; if no name is cached, the
                // record is ignored.
                val className: String? = graph.stringCache.getValue(record.classId) as String?;
                val classSerialNumber = record.serialNumber;
                val arrayMap = graph.arrayRecords;
                if (className != null) {
                    // The serial number of java.lang.ref.Reference goes into both primitiveRecords
                    // and arrayMap, while KeyedWeakReference goes only into arrayMap.
                    if (className == "java.lang.ref.Reference") {
                        val primitiveRecords = graph.primitiveRecords;
                        primitiveRecords.add(classSerialNumber);
                        arrayMap.put(className, classSerialNumber);
                    }
                    if (className == "leakcanary.KeyedWeakReference") {
                        arrayMap.put(className, classSerialNumber);
                    }
                }
            }

            is HprofRecord.HeapDumpRecord.GcRootRecord -> {
                sizeTracker.addKey(
                    record.gcRoot.id()
                )
                gcRootRecords.add(record.gcRoot)
            }

            is HprofRecord.HeapDumpRecord.HeapRootRecord -> heapName.element =
                graph.stringCache.getOrDefault(record.heapNameStringId) as String

            is HprofRecord.HeapDumpRecord.HeapObjectRecord.ClassDumpRecord -> {
                // Class dumps are kept whatever the current heap is.
                graph.instanceRecords.put(record, record.id);
                val idRecordId = record.id;
                objectIds.add(idRecordId);
            }

            is HprofRecord.HeapDumpRecord.HeapObjectRecord.ObjectIdRecord -> {
                val heapName2: kotlin.jvm.internal.Ref.ObjectRef<String?> = heapName;
                val record2 = record;
                if (!(heapName2.element == "image" || heapName2.element == "zygote")) {
                    // An instance is kept if its id is a GC root or its stack trace serial is not
                    // in filterBucket.
                    if (sizeTracker.hasKey(record2.id) || !graph.filterBucket.contains(record2.stackTraceSerial)) {
                        val idRecordId = record.id
                        objectIds.add(idRecordId)
                    }
                }
            }

            is HprofRecord.HeapDumpRecord.HeapObjectRecord.ReferenceRecord -> {
                val heapName2: kotlin.jvm.internal.Ref.ObjectRef<String?> = heapName;
                val record2 = record;
                if (!(heapName2.element == "image" || heapName2.element == "zygote")) {
                    // Same rule as for instances, but filterBucket is checked against referenceId.
                    if (sizeTracker.hasKey(record2.id) || !graph.filterBucket.contains(record2.referenceId)) {
                        val idRecordId = record.id
                        objectIds.add(idRecordId)
                    }
                }
            }

            is HprofRecord.HeapDumpRecord.HeapObjectRecord.PrimitiveFieldRecord -> {
                val heapName2: kotlin.jvm.internal.Ref.ObjectRef<String?> = heapName;
                val record2 = record;
                // Primitive field records are kept without any root or filter check.
                if (!(heapName2.element == "image" || heapName2.element == "zygote")) {
                    val idRecordId = record.id
                    objectIds.add(idRecordId)
                }
            }

            else -> {}
        }
    }
}
