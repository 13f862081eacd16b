/*
 * Builds a type 2 memory event once at construction from the base fields, the recent page history
 * and the memory info entries, which override any same-named keys.
 */
package sg.cymeza.voicechat.apm.plugins.memoryinfo.data

import sg.cymeza.voicechat.MemoryInfo
import sg.cymeza.voicechat.RecentLogCache

internal class TimingMemoryInfoStat(
    private val memoryInfo: MemoryInfo
) : MemoryInfoStat(2, "TimingMemoryInfo") {
    private val map: Map<String, String>
    init {
        val thisTime = createMap()
        thisTime["pages"] = RecentLogCache.collectHistory(-1).toString()
        thisTime.putAll(memoryInfo.toMap())
        map = thisTime
    }

    override fun toMap() = map
}
