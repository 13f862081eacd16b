package sg.cymeza.voicechat.apm.plugins.memoryinfo.hprof.stat

import sg.cymeza.voicechat.MapConvertible
import sg.cymeza.voicechat.MemoryThresholds
import sg.cymeza.voicechat.RxUtils
import sg.cymeza.voicechat.apm.base.MonitorEvent

/**
 * Process stats related to HPROF.
 */
sealed class HprofStat : MonitorEvent(), MapConvertible {
    /** MonitorEvent title. */
    override fun getTitle(): String = "HprofStat"

    abstract val id: Long
    /** Process uptime captured when the event is created. */
    private val processUptime = RxUtils.elapsedMillis()

    abstract val memoryInfo: String
    /**
     * The type of the event: 1 memory issue, 2 heap dump, 3 analysis success,
     * 4 analysis failure, 5 hprof upload.
     */
    abstract val type: Int

    abstract override fun toMap(): Map<String, String>

    fun createMap(): MutableMap<String, String> = mutableMapOf<String, String>().apply {
        put("id"             , id.toString())
        put("type"           , type.toString())
        put("process_up_time", processUptime.toString())
        put("memory_info"    , memoryInfo)

        MemoryThresholds.let {
            put("fork",  it.fork.toString())
            put("strip", it.strip.toString())
        }
    }
}
