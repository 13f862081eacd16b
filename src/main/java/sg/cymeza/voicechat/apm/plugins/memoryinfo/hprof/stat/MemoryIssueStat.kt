/*
 * Type-1 HprofStat reporting a memory issue with the Java memory percentage, an optional OOM
 * message, page and background state.
 */
package sg.cymeza.voicechat.apm.plugins.memoryinfo.hprof.stat

import sg.cymeza.voicechat.AppUtils

private const val TYPE_MEMORY_ISSUE = 1

/**
 * Memory issue stats.
 */
class MemoryIssueStat(
               override val id: Long,
               override val memoryInfo: String,
    val javaMemoryPercent: Double,
    val oomMsg: String? = null,
    val page: String = AppUtils.getCurrentActivityName(),
    val isBg: Boolean = AppUtils.isInTheBackground
) : HprofStat() {
    override val type: Int = TYPE_MEMORY_ISSUE

    override fun toMap(): Map<String, String> = createMap().apply {
        put("java_mem_percent", javaMemoryPercent.toString())
        // A null oomMsg leaves oom_msg out of the map rather than writing an empty value.
        oomMsg?.let { put("oom_msg", it) }
        put("page", page)
        put("is_bg", isBg.toString())
    }
}
