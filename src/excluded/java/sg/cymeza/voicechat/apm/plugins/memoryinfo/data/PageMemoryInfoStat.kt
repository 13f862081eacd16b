/*
 * Wraps a PageMemoryInfo as a type 3 memory event whose map holds the base fields plus the page
 * info's entries, fixed at construction.
 */
package sg.cymeza.voicechat.apm.plugins.memoryinfo.data

import sg.cymeza.voicechat.PageMemoryInfo

internal class PageMemoryInfoStat(
    private val pageMemoryInfo: PageMemoryInfo
) : MemoryInfoStat(3, "PageMemoryInfo") {
    private val map: Map<String, String>
    init {
        val thisTime = createMap()
        thisTime.putAll(pageMemoryInfo.toMap())
        map = thisTime
    }

    override fun toMap() = map
}
