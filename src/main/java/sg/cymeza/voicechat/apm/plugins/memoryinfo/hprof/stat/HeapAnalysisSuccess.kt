/*
 * Successful result that adds the strategy number and the flattened HeapComponents entries to the
 * base analysis map.
 */
package sg.cymeza.voicechat.apm.plugins.memoryinfo.hprof.stat

import sg.cymeza.voicechat.apm.hprof.stat.HeapComponents

/** Heap analysis successful result. */
class HeapAnalysisSuccess(
    override val id: Long,
    override val heapDumpFileSize: Long,
    override val analyzeDuration: Long,
           val strategy: Int,
    val heapComponents: HeapComponents,
) : HeapAnalysis() {

    override fun toMap(): Map<String, String> = createMap().apply {
        put("strategy", strategy.toString())
        // Added last, so any HeapComponents key that matches a base, extras or strategy key wins.
        putAll(heapComponents.toMap())
    }

    override fun toString(): String =
        "HeapAnalysisSuccess(heapDumpFileSize=$heapDumpFileSize, analyzeDuration=$analyzeDuration, " +
            "heapComponents=$heapComponents)"
}
