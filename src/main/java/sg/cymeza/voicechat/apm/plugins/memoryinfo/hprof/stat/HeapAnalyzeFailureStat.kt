/*
 * Type-4 HprofStat wrapping a failed analysis together with the dump result code.
 */
package sg.cymeza.voicechat.apm.plugins.memoryinfo.hprof.stat

private const val TYPE_ANALYZE_HEAP_FAILURE = 4

/**
 * Heap-analysis result (failure).
 */
class HeapAnalyzeFailureStat(
               override val id: Long,
               override val memoryInfo: String,
               val dumpHeapResult:      Int,
    val analysis: HeapAnalysisFailure,
) : HprofStat() {
    override val type: Int = TYPE_ANALYZE_HEAP_FAILURE

    override fun toMap(): Map<String, String> = createMap().apply {
        put("dump_heap_result", dumpHeapResult.toString())
        // Merged after createMap, so its id and any overlapping keys replace the stat's own
        // values.
        putAll(analysis.toMap())
    }
}
