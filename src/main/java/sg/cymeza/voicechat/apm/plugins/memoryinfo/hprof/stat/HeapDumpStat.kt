/*
 * Type-2 HprofStat recording heap-dump cost time, result code, page and background state.
 */
package sg.cymeza.voicechat.apm.plugins.memoryinfo.hprof.stat

import sg.cymeza.voicechat.AppUtils

private const val TYPE_DUMP_HEAP = 2

/**
 * Heap-dump process stats.
 */
class HeapDumpStat(
               override val id: Long,
               override val memoryInfo: String,
    val costTime: Long,
    val result: Int,
    val page: String = AppUtils.getCurrentActivityName(),
    val isBg: Boolean = AppUtils.isInTheBackground
) : HprofStat() {
    override val type: Int = TYPE_DUMP_HEAP

    override fun toMap(): Map<String, String> = createMap().apply {
        // Defaults for page and isBg are read at construction, so they reflect app state then, not
        // when mapped.
        put("page", page)
        put("is_bg", isBg.toString())
        put("cost_time", costTime.toString())
        put("result", result.toString())
    }
}
