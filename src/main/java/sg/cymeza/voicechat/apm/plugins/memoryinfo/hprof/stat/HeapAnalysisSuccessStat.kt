/*
 * Type-3 HprofStat wrapping a successful analysis together with the dump result code.
 */
package sg.cymeza.voicechat.apm.plugins.memoryinfo.hprof.stat

private const val TYPE_ANALYZE_HEAP_SUCCESS = 3

/**
 * Heap-analysis result (success).
 */
class HeapAnalysisSuccessStat(
               override val id: Long,
               override val memoryInfo: String,
               val dumpHeapResult:      Int,
    val analysis: HeapAnalysisSuccess,
) : HprofStat() {
    override val type: Int = TYPE_ANALYZE_HEAP_SUCCESS

    override fun toMap(): Map<String, String> = createMap().apply {
        put("dump_heap_result", dumpHeapResult.toString())
        // The analysis map goes in last, so its id replaces this stat's own id in the result.
        putAll(analysis.toMap())
    }
}
