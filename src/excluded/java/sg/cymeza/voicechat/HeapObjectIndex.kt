/*
 * Looks up heap records by object id and walks chains of linked records. getReferenceChain is the
 * only member here that reads the index, and it uses instanceRecords alone, keyed by object id.
 */
package sg.cymeza.voicechat

import shark.Hprof

internal class HeapObjectIndex(
  private val hprof: Hprof,
  val filterBucket: FilterBucket
) {

  private lateinit var cursor: LongHashFunction
  private lateinit var sizes: LongArray

  private lateinit var tableOffsets: IntArray
  private lateinit var tableIndexes: Array<IntArray>

  val ignoredNames = setOf("image", "zygote", "android.app.Activity", "java.lang.ref.Reference", "leakcanary.KeyedWeakReference", "referent")
  val knownClasses = setOf(TimeValue.Remaining::class, TimeValue.End::class, TimeValue.Start::class, TimeValue.Budget::class, TimeValue.Capacity::class, TimeValue.Expiry::class, TimeValue.Deadline::class, TimeValue.Ttl::class, TimeValue.Age::class)

  private val stringRecords = LongKeyedHashMap<String>()
  private val arrayRecords = LongKeyedHashMap<String>()
  private val classRecords = GoldenHashStrategy()

  private val instanceRecords = LongKeyedHashMap<HeapRecord.DumpRecord.ObjectEntry.ClassEntry>()
  private val primitiveRecords = ObjectIdMap()
  private val threadRecords = GoldenHashStrategy()

  // Follows each record's link to the next record until the link is 0
  fun getReferenceChain(objectId: Long): Sequence<HeapRecord.DumpRecord.ObjectEntry.ClassEntry> {
    // An id with no record yields an empty sequence rather than null, so callers can iterate
    // without a check.
    val startingPoint = instanceRecords[objectId] ?: return emptySequence()
    return generateSequence(startingPoint) {
      // The sequence is lazy: each next id is looked up only when iteration reaches it. The chain
      // also ends early when a link points to an id that has no record, because a null lookup
      // stops generateSequence.
      if (it.stackTraceSerial == 0L) return@generateSequence null
      return@generateSequence instanceRecords[it.stackTraceSerial]
    }
  }
}
