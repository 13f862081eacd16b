/*
 * Base for memory monitor events. Process uptime, process name, top page, alive pages and the
 * background flag are captured once when the event is built. createMap returns a new mutable map
 * of these plus the boot id and type, which each subclass then extends.
 */
package sg.cymeza.voicechat.apm.plugins.memoryinfo.data

import sg.cymeza.voicechat.Abi64Detector
import sg.cymeza.voicechat.AppUtils5
import sg.cymeza.voicechat.BootTime
import sg.cymeza.voicechat.MapConvertible
import sg.cymeza.voicechat.MemoryInfoCollector
import sg.cymeza.voicechat.ProcessNameHelper
import sg.cymeza.voicechat.RecentLogCache
import sg.cymeza.voicechat.RxUtils
import sg.cymeza.voicechat.apm.base.MonitorEvent

internal sealed class MemoryInfoStat(private val type: Int, private val _title: String) : MonitorEvent(), MapConvertible {
    private val processUptime = RxUtils.elapsedMillis()
    private val process = ProcessNameHelper.processName ?: "unknown"
    private val curPage = AppUtils5.getTopActivityName()
    /**
     * Copies the cache's values while holding its lock, so later changes to the cache do not alter
     * this event.
     */
    private val alivePages = synchronized(RecentLogCache.cache) { RecentLogCache.cache.map { it.value } }

    private val isBg = AppUtils5.enabled

    /**
     * is_64bit and cost_get_memory are read at call time, not at construction.
     */
    fun createMap(): MutableMap<String, String> {
        val thisTime = mutableMapOf(
            "id" to BootTime.BOOT_TIME,
            "type" to type.toString(),
            "process_up_time" to processUptime.toString(),
            "process" to process,
            "cur_page" to curPage,
            "alive_pages" to alivePages.toString(),
            "is_bg" to isBg.toString(),
            "is_64bit" to Abi64Detector.lazy64.toString(),
            "cost_get_memory" to MemoryInfoCollector.lastCallDurationMs.toString()
        )
        return thisTime
    }

    override fun getTitle(): String = _title

    abstract override fun toMap(): Map<String, String>
}
