/*
 * Builds a heap report from an hprof dump. parseHprof checks the header, opens the dump, picks an
 * interceptor from the mode number and passes a HeapGraph to computeComponents. computeComponents
 * finishes a Lengauer-Tarjan dominator tree, sums retained sizes up dominator chains, scales them
 * for repeated nodes, keeps the heaviest nodes and finds reference paths from node 1. It then
 * indexes the hprof again so object ids resolve to records for inspectors, GC root labels and
 * buildHeapObject. The hprof must stay open for all of computeComponents, because the lookup reads
 * from it; parseHprof closes it afterwards.
 */
package sg.cymeza.voicechat

import java.io.File
import java.io.FileInputStream
import java.util.PriorityQueue
import kotlin.jvm.internal.Ref
import sg.cymeza.voicechat.apm.hprof.shark.HamoObjectInspectors
import sg.cymeza.voicechat.apm.hprof.stat.FilteredHeapInstance
import sg.cymeza.voicechat.apm.hprof.stat.HamoHeapObject
import sg.cymeza.voicechat.apm.hprof.stat.HeapComponents
import shark.AndroidObjectInspectors
import shark.Hprof
import shark.ObjectInspectors

/**
 * Reads a hprof file and builds its [HeapComponents]: the dominator tree,
 * the retained sizes, the heaviest objects with their reference paths and
 * the GC root labels of the tracked objects.
 */
class HprofHeapComponentsReader {

    /**
     * Main analysis: compute dominators, retained sizes, top-heaviest
     * components, reference paths and GC root info from an opened hprof.
     */
    fun computeComponents(hprof: Hprof, graph: HeapGraph): HeapComponents {
        // Compute dominator tree via Lengauer-Tarjan: vertices are walked in
        // reverse DFS order, computing semi-dominators and resolving buckets.
        val computer = LtDominatorsComputer(graph)
        // DFS numbers run from 1 to lastNumber, with 1 as the root. semi, idom, bucket, parent and
        // ancestor are all indexed by DFS number, not by node index.
        val lastNumber = computer.vertexCount
        val semi = computer.semi
        val idom = computer.idom
        var number = lastNumber
        // Vertices are handled from the highest DFS number down to 2. Every vertex with a larger
        // number is then already linked into the ancestor forest that eval reads. The root, number
        // 1, has no dominator and is skipped.
        while (number >= 2) {
            val predecessors = computer.predecessors[number]
            val visitor = SemiDominatorVisitor(computer, number)
            val predecessorCount = predecessors.size
            for (k in 0 until predecessorCount) {
                // Only the first predecessorCount entries of elements are read. semi[number] is
                // read only after every predecessor has been visited.
                visitor(predecessors.elements[k])
            }
            val semiNumber = semi[number]
            val bucket = computer.bucket
            // bucket holds singly linked lists ended by -1. bucket[s] heads the list of vertices
            // whose semi-dominator is s, and this pushes number onto the front of its
            // semi-dominator's list.
            bucket[number] = bucket[semiNumber]
            bucket[semiNumber] = number
            val parentNumber = computer.parent[number]
            // Links the vertex to its DFS parent, so later eval calls can climb through it.
            computer.ancestor[number] = parentNumber
            // Each vertex waiting in the parent's bucket gets a provisional dominator. If eval
            // finds a vertex with the same semi-dominator, the dominator is that semi-dominator.
            // Otherwise the eval result is stored and resolved in the second pass.
            var member = bucket[parentNumber]
            while (member != -1) {
                var candidate = computer.eval(member)
                val memberSemi = semi[member]
                val candidateSemi = semi[candidate]
                if (memberSemi == candidateSemi) {
                    candidate = candidateSemi
                }
                idom[member] = candidate
                member = bucket[member]
            }
            // The parent's bucket is emptied, so its members are not handled again when the parent
            // itself comes up.
            bucket[parentNumber] = -1
            number--
        }
        // Runs in increasing order, because a deferred idom[n] points to a smaller DFS number
        // whose idom is already final. Example: if idom[9] = 6 and semi[9] = 4, then idom[9]
        // becomes idom[6].
        for (n in 2..lastNumber) {
            val dominatorNumber = idom[n]
            if (dominatorNumber != semi[n]) {
                idom[n] = idom[dominatorNumber]
            }
        }
        // The root dominates itself. Every chain walk below stops at the first node whose
        // dominator is itself.
        idom[1] = 1
        AnalysisTrace.mark("dominator_tree_compute")

        // Map the dominators from DFS numbers back to node indices
        val vertices = computer.vertex
        val dominatorMap = IntArray(graph.nodeCount())
        // Converts DFS numbers back to node indices. Nodes with no DFS vertex keep 0, and the
        // loops below skip them as unreachable.
        idom.forEachIndexed { dfsNumber, dominatorNumber ->
            dominatorMap[vertices[dfsNumber]] = vertices[dominatorNumber]
        }

        // Retained sizes: each node adds its shallow size to all its dominators
        val nodeCount = graph.nodeCount()
        val retainedSize = IntArray(nodeCount)
        // Each node with index above 1 adds its shallow size to itself and to every dominator
        // above it, but not to the self-dominating root. Example: for the chain 5→3→1 and a
        // shallow size of 40 for node 5, retainedSize[5] and retainedSize[3] each get 40.
        dominatorMap.forEachIndexed { index, dominator ->
            if (index > 1 && dominator != 0) {
                val shallowSize = graph.shallowSize(index)
                var current = index
                while (dominatorMap[current] != current) {
                    retainedSize[current] += shallowSize
                    current = dominatorMap[current]
                }
            }
        }

        // Repeated nodes add (count - 1) times their owned size, multiplied up the dominator chain
        val extraSizes = LinkedHashMap<Int, Int>()
        val addExtraSize = ExtraSizeAccumulator(extraSizes)
        val interceptor = graph.interceptor
        val repeatCounts = interceptor.repeatCounts()
        for ((index, count) in repeatCounts) {
            val ownedSize = retainedSize[index] - graph.shallowSize(index)
            // For a node seen count times, (count - 1) copies of the size it dominates are added.
            // Going up the chain, the extra is multiplied by each ancestor's repeat count, or by 1
            // if it has none. Example: count 3, retained 1000, shallow 100 gives owned 900 and
            // extra 1800; a parent with count 2 then gets 3600.
            if (count > 1 && ownedSize > 0) {
                var extra = (count - 1) * ownedSize
                addExtraSize(index, extra)
                var current = dominatorMap[index]
                while (dominatorMap[current] != current) {
                    extra *= repeatCounts[current] ?: 1
                    addExtraSize(current, extra)
                    current = dominatorMap[current]
                }
            }
        }
        for ((index, extra) in extraSizes) {
            retainedSize[index] += extra
        }
        // Clears anything added to node 1, so the root can never rank among the heaviest nodes.
        retainedSize[1] = 0

        // Find top-heaviest nodes; nodes of 1 MiB or more are always kept
        val topN = 20
        // The replacement logic below treats the queue head as the smallest kept size.
        val leavesPriorityQueue = PriorityQueue<Pair<Int, Int>>(topN, RetainedSizeComparator2)
        // The first 20 indices fill the queue whatever their size. If there are fewer nodes than
        // that, the next loop does not run.
        for (i in 0 until minOf(topN, nodeCount)) {
            leavesPriorityQueue.add(Pair(i, retainedSize[i]))
        }
        for (i in topN until nodeCount) {
            val size = retainedSize[i]
            // Nodes of 1 MiB or more are added without evicting anything, so the queue can grow
            // beyond 20. Smaller nodes replace the head only if they are strictly larger; for
            // example, 600 replaces a head of 500, but a tie does not.
            if (size >= 1024 * 1024) {
                leavesPriorityQueue.add(Pair(i, size))
            } else {
                val head = leavesPriorityQueue.peek()!!
                if (size > head.second) {
                    leavesPriorityQueue.poll()
                    leavesPriorityQueue.add(Pair(i, size))
                }
            }
        }

        // This list is in queue iteration order, not sorted.
        val leaves = leavesPriorityQueue.toList()
        // Build dominator paths from the root down to each leaf
        val keyPathMap = leaves.associate { (index, _) ->
            val path = if (index <= 1 || dominatorMap[index] == 0) {
                emptyList()
            } else {
                var cur = index
                val path = mutableListOf<Int>()
                while (dominatorMap[cur] != cur) {
                    path.add(cur)
                    cur = dominatorMap[cur]
                }
                path.add(cur)
                path.reversed()
            }
            Pair(index, path)
        }

        var topLeaves = leaves.asSequence()
            .sortedWith(LeafOrderComparator(keyPathMap, retainedSize))
            .map(LeafPathMapper(keyPathMap))
            .toList()
        // With topN at 20, the list can pass 100 only through nodes of 1 MiB or more.
        if (topLeaves.size > 100) {
            topLeaves = topLeaves.subList(0, 100)
        }

        // Find reference paths from node 1 to the top leaves and the watched nodes
        val targetNodes = IntHashSet()
        for (index in topLeaves.map { it.first }) {
            targetNodes.add(index)
        }
        val watchedNodes = graph.watchedNodes
        for (node in watchedNodes) {
            targetNodes.add(node)
        }
        val pathFinder = ReferencePathFinder(graph, targetNodes)
        pathFinder.findPaths(1)

        val filteredEntries = interceptor.filteredInstances().toList()
        filteredEntries.sortedWith(FilteredEntryComparator())

        val objectIds = graph.objectIds
        // From here on, everything is keyed by hprof object id instead of graph node index.
        val leafRecords = topLeaves.map { (index, size, path) ->
            Triple(objectIds[index], size, path.map { objectIds[it] })
        }
        val rootRecords = watchedNodes.map { Pair(objectIds[it], retainedSize[it]) }
        // Holds entries only for targets the finder reached, so lookups into it below are
        // nullable.
        val pathsById = pathFinder.paths.map { cursor ->
            val path = cursor.value as IntArray
            Pair(objectIds[cursor.key], path.map { objectIds[it] }.toLongArray())
        }.toMap()
        val filteredEntriesById = filteredEntries.map { Pair(objectIds[it.first], it.second) }

        // Index the hprof and open it as a heap object lookup
        val reader = hprof.reader
        // Each readRecords pass consumes the source, so the reader is moved back to the first
        // record before each pass.
        hprof.moveReaderTo(reader.startPosition)
        // Only these GC root kinds are passed to the index builder.
        val indexedGcRootTypes = setOf(
            GcRoot.JniGlobal::class,
            GcRoot.JavaFrame::class,
            GcRoot.JniLocal::class,
            GcRoot.MonitorUsed::class,
            GcRoot.NativeStack::class,
            GcRoot.StickyClass::class,
            GcRoot.ThreadBlock::class,
            GcRoot.ThreadObject::class,
            GcRoot.JniMonitor::class,
        )
        val recordTypes = setOf(
            HprofRecord.StringRecord::class,
            HprofRecord.LoadClassRecord::class,
            HprofRecord.HeapDumpRecord.ObjectRecord.ClassSkipContentRecord::class,
            HprofRecord.HeapDumpRecord.ObjectRecord.InstanceSkipContentRecord::class,
            HprofRecord.HeapDumpRecord.ObjectRecord.ObjectArraySkipContentRecord::class,
            HprofRecord.HeapDumpRecord.ObjectRecord.PrimitiveArraySkipContentRecord::class,
            HprofRecord.HeapDumpRecord.GcRootRecord::class,
        )
        // The counting listener fills these mutable counters during the first pass.
        val classCount = Ref.IntRef()
        val instanceCount = Ref.IntRef()
        val objectArrayCount = Ref.IntRef()
        val primitiveArrayCount = Ref.IntRef()
        // First pass only counts the records to size the index
        reader.readRecords(
            setOf(
                HprofRecord.LoadClassRecord::class,
                HprofRecord.HeapDumpRecord.ObjectRecord.InstanceSkipContentRecord::class,
                HprofRecord.HeapDumpRecord.ObjectRecord.ObjectArraySkipContentRecord::class,
                HprofRecord.HeapDumpRecord.ObjectRecord.PrimitiveArraySkipContentRecord::class,
            ),
            RecordCountingListener(classCount, instanceCount, objectArrayCount, primitiveArrayCount),
        )
        // Rewinds again, so the building pass reads the same records from the start.
        hprof.moveReaderTo(reader.startPosition)
        // The first argument is true when object identifiers are 8 bytes long. The counts from the
        // first pass size the builder's indexes.
        val builder = HeapAnalysisConfig.Builder(
            reader.identifierByteSize == 8,
            hprof.fileLength,
            classCount.element,
            instanceCount.element,
            objectArrayCount.element,
            primitiveArrayCount.element,
            indexedGcRootTypes,
        )
        reader.readRecords(recordTypes, builder)
        val instanceIndex = builder.instanceIndex.moveToSortedMap()
        val objectArrayIndex = builder.objectArrayIndex.moveToSortedMap()
        val primitiveArrayIndex = builder.primitiveArrayIndex.moveToSortedMap()
        val classIndex = builder.classIndex.moveToSortedMap()
        val index = HeapAnalysisConfig(
            builder.positionSize,
            builder.hprofStringCache,
            builder.classNames,
            classIndex,
            instanceIndex,
            objectArrayIndex,
            primitiveArrayIndex,
            builder.gcRoots,
            null,
            builder.primitiveWrapperTypes,
        )
        // The lookup reads records from hprof on demand, so it only works while hprof is open.
        val heapLookup = HeapObjectLookup(hprof, index)
        AnalysisTrace.mark("shark_graph")

        // Skip leaves whose path goes through a PathClassLoader
        val keptLeaves = leafRecords.filter { record ->
            val childId = record.third.getOrNull(1)
            if (childId != null) {
                val className = (heapLookup.findObjectByIdOrNull(childId) as? HeapRecord.InstanceRecord)?.instanceClassName()
                className != "dalvik.system.PathClassLoader"
            } else {
                true
            }
        }

        // Objects on the reference paths of the kept leaves and watched nodes
        val referencedIds = LinkedHashSet<Long>()
        for (ids in keptLeaves.mapNotNull { pathsById[it.first] }) {
            ids.asIterable().toCollection(referencedIds)
        }
        for (ids in rootRecords.mapNotNull { pathsById[it.first] }) {
            ids.asIterable().toCollection(referencedIds)
        }
        // Ids the resolver cannot turn into records are dropped before reporters are created.
        val reporters = referencedIds.asSequence()
            .mapNotNull(ReferencedObjectResolver(heapLookup))
            .map(ObjectReporterFactory)
            .toList()

        val appInspectors = (ObjectInspectors.values().toList() + AndroidObjectInspectors.values()).toList()
        // HamoObjectInspectors run first, then shark's generic and Android inspectors, on every
        // reporter. Each pair is wrapped on its own, so a Throwable from one inspector does not
        // stop the rest.
        for (inspector in HamoObjectInspectors.values().toList() + appInspectors) {
            for (reporter in reporters) {
                try {
                    inspector.inspect(reporter)
                } catch (e: Throwable) {
                    // Inspector failures are ignored
                }
            }
        }

        // Build gc root export strings
        val reportersById = reporters.associateBy { it.heapObject.objectId() }
        // Turns each reporter's labels into a set keyed by object id and keeps the entries the
        // filter accepts. It is made mutable so that GC root lines can be added.
        val gcRootExportStrings = reportersById.entries.asSequence()
            .map(ReporterLabelsMapper)
            .filter(ReportedLabelsFilter)
            .toMap()
            .toMutableMap()

        val leafIds = keptLeaves.asSequence().map(LeafIdSelector)
        val rootIds = rootRecords.asSequence().map(RootIdSelector)
        // Kept leaf ids come first, then the ids of the watched roots.
        val trackedIds = LinkedHashSet<Long>()
        for (ids in arrayOf(leafIds, rootIds)) {
            ids.asIterable().toCollection(trackedIds)
        }
        if (trackedIds.isNotEmpty()) {
            // Every indexed GC root pointing at a tracked id adds a line with its runtime class
            // name. getOrPut creates a set for ids that had no inspector labels, and the set drops
            // identical lines.
            for (gcRoot in heapLookup.index.gcRoots.asSequence().filter(TrackedGcRootFilter(trackedIds))) {
                val id = gcRoot.id()
                gcRootExportStrings.getOrPut(id) { LinkedHashSet() }.add("GcRoot type: " + gcRoot.javaClass.name)
            }
        }

        // Create domain-level heap objects
        val recs = ArrayList<HamoHeapObject>()
        // The retained size from the ranking is passed as shallowSize, and the length of the
        // dominator path as count.
        for ((objectId, size, path) in keptLeaves) {
            val heapObject = buildHeapObject(heapLookup, objectId, size, pathsById[objectId], path.size)
            if (heapObject != null) {
                recs.add(heapObject)
            }
        }

        val rootObjects = rootRecords.asSequence()
            .mapNotNull(RootObjectMapper(this, heapLookup, pathsById))
            .filter(RootObjectFilter)
            .sortedWith(RootObjectComparator())
            .toList()

        val filteredInstances = ArrayList<FilteredHeapInstance>()
        // Only ids that resolve to instance records become FilteredHeapInstance entries; class and
        // array records are dropped.
        for (entry in filteredEntriesById) {
            val record = heapLookup.findObjectByIdOrNull(entry.first)
            if (record is HeapRecord.InstanceRecord) {
                filteredInstances.add(
                    FilteredHeapInstance(record.instanceClassName(), entry.second.first, entry.second.second)
                )
            }
        }
        val topMemComponents = filteredInstances.sortedWith(FilteredHeapInstanceComparator())

        return HeapComponents(recs, rootObjects, topMemComponents, gcRootExportStrings)
    }

    /**
     * Parse an hprof file and compute the full [HeapComponents] report.
     */
    fun parseHprof(hprofFile: File, excludePaths: Int): HeapComponents {
        // An empty file is rejected before any stream is opened.
        val fileLength = hprofFile.length()
        if (fileLength == 0L) {
            throw IllegalArgumentException("Hprof file is 0 byte length")
        }
        val inputStream = FileInputStream(hprofFile)
        val hprof = try {
        val fileChannel = inputStream.channel
        val source = StreamSources.buffer(StreamSources.source(inputStream))
        // The version string ends with a zero byte; its index is the string's length in bytes.
        val endOfVersionString = source.indexOf(0.toByte(), 0L, Long.MAX_VALUE)
        val versionName = source.readUtf8(endOfVersionString)
        if (Hprof.supportedVersions[versionName] == null) {
            throw IllegalArgumentException(
                "Unsupported Hprof version [$versionName] not in supported list ${Hprof.supportedVersions.keys}"
            )
        }
        // Skip the 0 at the end of the version string
        source.skip(1L)
        // The identifier size is stored as a 4-byte int right after the terminator.
        val identifierByteSize = source.readInt()
        // Heap dump timestamp
        source.readLong()
        // Records start after the version string, its terminator, the 4-byte identifier size and
        // the 8-byte timestamp. For an 18-byte version string, that is 18 + 1 + 4 + 8 = 31.
        val reader = HprofRecordReader(source, identifierByteSize, endOfVersionString + 1L + 4 + 8)
        Hprof(fileChannel, source, reader, fileLength)
        } catch (e: Throwable) {
            inputStream.close()
            throw e
        }
        return hprof.use {
            // Interceptor chosen by mode
            val interceptor: HprofInterceptor = when (excludePaths) {
                1 -> PrimaryHprofInterceptor()
                2 -> SecondaryHprofInterceptor()
                else -> NoOpHprofInterceptor()
            }
            // computeComponents runs inside use, so every lookup read happens before the file is
            // closed.
            val heapComponents = computeComponents(hprof, HeapGraph(hprof, interceptor))

            heapComponents
        }
    }

    /**
     * Holds the conversion of one resolved object and its reference path into a HamoHeapObject.
     */
    companion object {

        /**
         * Converts a heap object and its reference path into a [HamoHeapObject].
         */
        @JvmStatic
        fun buildHeapObject(
            lookup: HeapRecordIndex,
            objectId: Long,
            shallowSize: Int,
            referencePath: LongArray?,
            count: Int,
        ): HamoHeapObject? {
            // An id that is not in the heap gives null, and the caller skips it.
            val record = lookup.findObjectByIdOrNull(objectId) ?: return null

            // Name of the first object of the path that is in the heap
            val rootName = referencePath?.firstOrNull { lookup.objectExists(it) }?.let { rootId ->
                when (val root = lookup.findObjectById(rootId)) {
                    is HeapRecord.ClassRecord -> root.className()
                    is HeapRecord.InstanceRecord -> root.instanceClassName()
                    is HeapRecord.ArrayRecord -> root.graph.classNameOf(root.indexedObject.arrayClassId)
                    is HeapRecord.PrimitiveArrayRecord -> root.arrayClassName()
                }
            } ?: ""

            // Each object of the path followed by the field or slot that refers to the next one
            var path = ""
            // Every element except the last is written with its record text, a label for the link
            // to the next element, and a comma. Elements that do not resolve are skipped with no
            // comma; if the next element does not resolve, the comma is still written but no
            // label.
            if (referencePath != null && referencePath.isNotEmpty()) {
                val builder = StringBuilder()
                for (index in 0 until referencePath.size - 1) {
                    val current = lookup.findObjectByIdOrNull(referencePath[index]) ?: continue
                    builder.append(current)
                    val next = lookup.findObjectByIdOrNull(referencePath[index + 1])
                    if (next != null) {
                        when (current) {
                            is HeapRecord.ClassRecord -> {
                                // For a class record, the label is the first field whose reference
                                // value equals the next object's id.
                                val field = current.readFields().firstOrNull {
                                    (it.value.holder as? ValueHolder.ReferenceHolder)?.value == next.objectId()
                                }
                                if (field != null) {
                                    builder.append("(${field.name})")
                                }
                            }
                            is HeapRecord.InstanceRecord -> {
                                // For an instance record, the search uses the record's
                                // staticFields and labels the match as "static".
                                val field = current.readRecord().staticFields.asSequence()
                                    .map(StaticFieldMapper(current))
                                    .firstOrNull {
                                        (it.value.holder as? ValueHolder.ReferenceHolder)?.value == next.objectId()
                                    }
                                if (field != null) {
                                    builder.append("(static ${field.name})")
                                }
                            }
                            is HeapRecord.ArrayRecord -> {
                                val elementIds = current.readRecord().elementIds
                                // The label is "(slot:size)", for example "(3:10)". indexOf gives
                                // -1 when the next id is not an element.
                                val slot = current.readRecord().elementIds.indexOf(next.objectId())
                                builder.append("(" + slot + ":" + elementIds.size + ")")
                            }
                            else -> {
                            }
                        }
                    }
                    builder.append(",")
                }
                // The last element is written without a trailing comma. Instances also get their
                // object id in parentheses.
                val last = lookup.findObjectByIdOrNull(referencePath.last())
                if (last != null) {
                    builder.append(last)
                    if (last is HeapRecord.InstanceRecord) {
                        builder.append("(" + last.objectId() + ")")
                    }
                }
                path = builder.toString()
            }

            // Instance records get false as the second argument; class, object array and primitive
            // array records get true.
            return when (record) {
                is HeapRecord.InstanceRecord ->
                    HamoHeapObject(
                        record.instanceClassName(),
                        false,
                        shallowSize,
                        path,
                        rootName,
                        count
                    )
                is HeapRecord.ClassRecord ->
                    HamoHeapObject(
                        record.className(),
                        true,
                        shallowSize,
                        path,
                        rootName,
                        count
                    )
                is HeapRecord.ArrayRecord ->
                    HamoHeapObject(
                        record.graph.classNameOf(record.indexedObject.arrayClassId),
                        true,
                        shallowSize,
                        path,
                        rootName,
                        count
                    )
                is HeapRecord.PrimitiveArrayRecord ->
                    HamoHeapObject(record.arrayClassName(), true, shallowSize, path, rootName, count)
            }
        }
    }
}
