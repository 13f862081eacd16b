/*
 * Builds an integer-numbered object graph from a heap dump so later code can walk it by node
 * number instead of object id. Two record passes over the same reader fill a HeapObjectIndex. The
 * first, through FirstPassVisitor, fills idList and gcRoots, and the second runs HeapGraphVisitor
 * over roots, skip-content records and primitive arrays. Node numbers 0 and 1 are artificial, and
 * successorsOf(1) returns the roots, so node 1 is a single entry into the heap. Unless the filter
 * bucket is a NonNullReferenceFilter, a depth-first walk from the roots keeps only reachable nodes
 * and renumbers them, rewriting roots, flags, sizes, ids and seq-keyed bucket maps to match.
 */
package sg.cymeza.voicechat

import kotlin.jvm.internal.Ref
import sg.cymeza.voicechat.HprofRecord.HeapDumpRecord.GcRootRecord
import sg.cymeza.voicechat.HprofRecord.HeapDumpRecord.HeapDumpInfoRecord
import sg.cymeza.voicechat.HprofRecord.HeapDumpRecord.ObjectRecord.ClassDumpRecord
import sg.cymeza.voicechat.HprofRecord.HeapDumpRecord.ObjectRecord.InstanceDumpRecord
import sg.cymeza.voicechat.HprofRecord.HeapDumpRecord.ObjectRecord.InstanceSkipContentRecord
import sg.cymeza.voicechat.HprofRecord.HeapDumpRecord.ObjectRecord.ObjectArrayDumpRecord
import sg.cymeza.voicechat.HprofRecord.HeapDumpRecord.ObjectRecord.ObjectArraySkipContentRecord
import sg.cymeza.voicechat.HprofRecord.HeapDumpRecord.ObjectRecord.PrimitiveArrayDumpRecord
import sg.cymeza.voicechat.HprofRecord.LoadClassRecord
import sg.cymeza.voicechat.HprofRecord.StringRecord
import shark.Hprof

class HeapGraph(hprof: Hprof, @JvmField val filterBucket: FilterBucket) : IndexMapper {
    /**
     * Object id for each node number; entries 0 and 1 hold the ids 0 and 1 of the artificial
     * nodes, in both the untrimmed and trimmed graph.
     */
    @JvmField
    val objectIds: LongArray

    /**
     * Node numbers of the GC roots; successorsOf(1) returns this array, so node 1 needs no entry
     * of its own in successors.
     */
    @JvmField
    val roots: IntArray

    /**
     * Child node numbers per node; many slots share one empty array instance, so an entry must be
     * replaced, never written into.
     */
    @JvmField
    val successors: Array<IntArray>

    /**
     * Shallow size per node number; in the trimmed graph both artificial nodes get 0.
     */
    @JvmField
    val shallowSizes: IntArray

    /**
     * Node numbers taken from objectIndex.flaggedSeqs, renumbered with everything else when
     * trimming.
     */
    @JvmField
    val flaggedNodes: IntArray

    @JvmField
    val nodeCountHolder: Lazy<Int>

    init {
        val objectIndex = HeapObjectIndex(hprof, filterBucket)
        // Seq 0 and 1 are reserved for the two artificial nodes.
        val idList = arrayListOf(0L, 1L)
        val gcRoots = ArrayList<GcRoot>()
        val idSet = ObjectIdMap()

        val hprofReader = hprof.x
        hprof.z(hprofReader.startPosition)
        // Ref.ObjectRef gives the visitor and this constructor one shared mutable string; it is
        // reset to empty before the second pass.
        val text = Ref.ObjectRef<String>()
        text.element = ""
        hprofReader.readRecords(
            setOf(
                StringRecord::class,
                LoadClassRecord::class, HeapDumpInfoRecord::class, GcRootRecord::class,
                ObjectArrayDumpRecord::class, ClassDumpRecord::class, InstanceDumpRecord::class,
                PrimitiveArrayDumpRecord::class
            ), FirstPassVisitor(objectIndex, idSet, gcRoots, text, idList)
        )

        // A node's seq is its position in idList, so the two reserved ids occupy seqs 0 and 1.
        val ls = idList.toLongArray()
        objectIndex.seqToObjectId = ls
        DumpStats.record("instances_count", ls.size.toString())
        val emptyArray = IntArray(0)
        // Every slot starts as the same empty array and is only ever replaced, so an object with
        // no recorded references reports no successors.
        objectIndex.successors = Array(objectIndex.seqToObjectId.size) { emptyArray }
        objectIndex.shallowSizes = IntArray(objectIndex.seqToObjectId.size)
        objectIndex.objectIdToSeq = IdToSeqMap(objectIndex.seqToObjectId.size)
        for ((i, objectId) in objectIndex.seqToObjectId.withIndex()) {
            objectIndex.objectIdToSeq.put(i, objectId)
        }

        for (root in gcRoots) {
            if (root.id != 0L && objectIndex.gcRootTypes.contains(root::class)) {
                objectIndex.rootSeqs.add(objectIndex.objectIdToSeq.get(root.id))
            }
        }

        val bufferIterator = objectIndex.objectArrays.EntryIterator()
        while (bufferIterator.hasNext()) {
            val objArrayRecord = bufferIterator.next().value as ObjectArrayDumpRecord
            // Null references (id 0) and ids whose lookup gives a negative seq are dropped; with
            // elementIds [0, 100, 200], 100 at seq 4 and 200 not indexed, targets becomes [4].
            val targets = objArrayRecord.elementIds.asSequence()
                .filter { it != 0L }
                .map { it }
                .map { objectIndex.objectIdToSeq.get(it) }
                .filter { it >= 0 }
                .toList()
                .toIntArray()
            // An array with no surviving targets keeps the shared empty array.
            if (targets.isNotEmpty()) {
                objectIndex.successors[objectIndex.objectIdToSeq.get(objArrayRecord.id)] = targets
            }
        }
        val bufferIterator2 = objectIndex.objectArrays.EntryIterator()
        while (bufferIterator2.hasNext()) {
            val arrayId = (bufferIterator2.next().value as ObjectArrayDumpRecord).id
            // One sweep: an array is marked as soon as one related array is found already marked,
            // and the search for that array stops there.
            for (related in objectIndex.relatedArrays(arrayId)) {
                if (objectIndex.markedArrayIds.contains(related.id)) {
                    objectIndex.markedArrayIds.add(arrayId)
                    break
                }
            }
        }

        objectIndex.arrayResolver.resolve(objectIndex.objectArrays, objectIndex.objectIdToSeq)
        // The first pass's id set and root buffer are cleared so their storage is not held during
        // the second pass.
        idSet.size = 0
        idSet.hasEmptyKey = false
        idSet.keys = null
        idSet.reallocate()
        gcRoots.trimToSize()
        text.element = ""

        hprof.z(hprofReader.startPosition)
        // Same start position as the first pass, but a different record set and visitor, writing
        // into the same objectIndex.
        hprofReader.readRecords(
            setOf(
                GcRootRecord::class,
                InstanceSkipContentRecord::class, ObjectArraySkipContentRecord::class,
                PrimitiveArrayDumpRecord::class
            ),
            HeapGraphVisitor(objectIndex, text)
        )

        DumpStats.finishStep("hprof_reader")

        // The id lookups are no longer needed once both passes are done.
        val objectIdToSeq = objectIndex.objectIdToSeq
        objectIdToSeq.size = 0
        objectIdToSeq.hasEmptyKey = false
        objectIdToSeq.keys = null
        objectIdToSeq.values = null
        objectIdToSeq.allocate(4)
        // objectArrays is emptied the same way; its records were needed only for the successor
        // lists and arrayResolver.resolve above.
        val objectArrays = objectIndex.objectArrays
        objectArrays.size = 0
        objectArrays.hasEmptyKey = false
        objectArrays.keys = null
        objectArrays.values = null
        objectArrays.reallocate()

        val rootArray = IntCollections.toArray(objectIndex.rootSeqs)
        val graph = objectIndex.successors
        val sizes = objectIndex.shallowSizes
        val flagged = IntCollections.toArray(objectIndex.flaggedSeqs)
        val seqToObjectId = objectIndex.seqToObjectId
        // Untrimmed result, used as it is when the bucket is a NonNullReferenceFilter.
        var graphData = GraphData(rootArray, graph, sizes, flagged, seqToObjectId)

        // Trimming keeps only nodes reachable from the roots; st holds successor arrays and
        // indices holds a parallel cursor into each one.
        if (filterBucket !is NonNullReferenceFilter) {
            var refA: Array<IntArray> = graph
            // Nodes 0 and 1 stay reserved; reachable nodes are renumbered from 2.
            var i = 1 // unfiltered -> filtered
            val done = IntArray(seqToObjectId.size) // bool[]
            val visited = IntArray(seqToObjectId.size) // filtered -> unfiltered
            val st = ObjectStack<IntArray>()
            val indices = IntList()
            val idMap = HashedIntPool(4) // unfiltered->filtered
            st.push(rootArray)
            indices.add(0)
            // DFS, deterministic but arbitrary order
            while (true) {
                val sz = st.size
                if (sz == 0) {
                    // Example: roots [5, 3], node 5 has successors [3, 7], and 3 and 7 have none.
                    // The walk numbers 5, 3, 7 as 2, 3, 4 and ends with i at 4, so refSize is 5
                    // and node 2's new successors are [3, 4].
                    val refSize = i + 1
                    val refAA = Array(refSize) { node ->
                        if (node <= 1) EmptyArrays.EMPTY_INT_ARRAY
                        else {
                            // Children are translated through idMap, and those that map to 0 are
                            // dropped.
                            refA[visited[node]].asSequence()
                                .map { child -> idMap.get(child) }
                                .filter { it != 0 }
                                .toList()
                                .toIntArray()
                        }
                    }
                    refA = refAA
                    val oldFlagged = graphData.flaggedNodes
                    // Flags and roots are translated with the same idMap.
                    val flaggedIds = IntArray(oldFlagged.size) { idMap.get(oldFlagged[it]) }
                    val rootIds = IntArray(rootArray.size) { idMap.get(rootArray[it]) }
                    // Buckets holding seq-keyed maps are rekeyed to the new numbers; any other
                    // bucket type is left unchanged.
                    when (filterBucket) {
                        is FieldValueExtractor -> {
                            val ar = HashedIntPool(filterBucket.seqToValue.size())
                            val entries = filterBucket.seqToValue.EntryIterator()
                            while (entries.hasNext()) {
                                val entry = entries.next()
                                ar.put(idMap.get(entry.key), entry.value)
                            }
                            filterBucket.seqToValue = ar
                        }

                        is HeapObjectSampler -> {
                            val counters = filterBucket.seqToCounter
                            val countIr = IntKeyMap<HeapObjectSampler.Counter>(
                                counters.size +
                                        (if (counters.hasEmptyKey) 1 else 0)
                            )
                            val counterEntries = filterBucket.seqToCounter.EntryIterator()
                            while (counterEntries.hasNext()) {
                                val entry = counterEntries.next()
                                countIr.put(idMap.get(entry.key), entry.value)
                            }
                            filterBucket.seqToCounter = countIr

                            val ar = HashedIntPool(filterBucket.seqToValue.size())
                            val entries = filterBucket.seqToValue.EntryIterator()
                            while (entries.hasNext()) {
                                val entry = entries.next()
                                ar.put(idMap.get(entry.key), entry.value)
                            }
                            filterBucket.seqToValue = ar
                        }
                    }
                    // Reserved nodes keep ids 0 and 1 and size 0; every other node finds its old
                    // seq through visited.
                    val ids2 =
                        LongArray(refSize) { if (it <= 1) it.toLong() else seqToObjectId[visited[it]] }
                    val sizes2 = IntArray(refSize) { if (it <= 1) 0 else graphData.shallowSizes[visited[it]] }

                    graphData = GraphData(rootIds, refA, sizes2, flaggedIds, ids2)

                    DumpStats.record("instances_count_trim", refSize.toString())
                    break
                }
                val refAr = st.elements[sz - 1] as IntArray
                val ref = indices.items[indices.size - 1]
                // An exhausted array is popped, its slot nulled and its cursor removed, so the
                // walk resumes at the parent's cursor.
                if (ref >= refAr.size) {
                    st.size = sz - 1
                    st.elements[sz - 1] = null
                    indices.size = indices.size - 1
                    continue
                }
                val index = refAr[ref]
                // The cursor advances before descending, so the parent resumes at its next child
                // once the child's array is exhausted.
                indices.size = indices.size - 1
                indices.add(ref + 1)
                // A first visit assigns the next number in preorder; done blocks revisits through
                // shared or cyclic references, which keeps the walk finite.
                if (done[index] == 0) {
                    i++
                    visited[i] = index
                    idMap.put(index, i)
                    done[index] = 1
                    st.push(refA[index])
                    indices.add(0)
                }
            }
        }
        objectIds = graphData.objectIds
        roots = graphData.roots
        successors = graphData.successors
        shallowSizes = graphData.shallowSizes
        flaggedNodes = graphData.flaggedNodes
        nodeCountHolder = lazy { objectIds.size + 2 }
    }

    /**
     * Out-of-range node numbers, negatives included, give 0 instead of throwing.
     */
    fun shallowSize(i: Int) = if (i < 0 || i > shallowSizes.size - 1) (0) else (shallowSizes[i])

    fun nodeCount(): Int = nodeCountHolder.value

    override fun successorsOf(i: Int): IntArray {
        // Node 1's children are the GC roots; numbers outside the successors array, negatives
        // included, give an empty array.
        if (i == 1) return roots
        return successors.getOrNull(i) ?: EmptyArrays.EMPTY_INT_ARRAY
    }
}
