/*
 * Failure result carrying the error message and an optional crash tag and stack, both empty by
 * default; toMap extends the base map with these three.
 */
package sg.cymeza.voicechat.apm.plugins.memoryinfo.hprof.stat

/** Heap analysis failure result. */
class HeapAnalysisFailure(
    override val id: Long,
    override val heapDumpFileSize: Long,
    override val analyzeDuration: Long,
           val msg: String,
           val crashTag: String = "",
           val crashStack: String = "",
) : HeapAnalysis() {

    /**
     * Put after createMap, so these keys override same-named extras entries.
     */
    override fun toMap(): Map<String, String> = createMap().apply {
        put("msg"             , msg)
        put("crash_tag"       , crashTag)
        put("crash_stack"     , crashStack)
    }

    override fun toString(): String =
        "HeapAnalysisFailure(heapDumpFileSize=$heapDumpFileSize, analyzeDuration=$analyzeDuration, " +
            "msg='$msg', crashTag='$crashTag', crashStack='$crashStack')"
}
