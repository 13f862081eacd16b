package sg.cymeza.voicechat

import java.util.concurrent.ConcurrentHashMap
import sg.dalvadex.live.abconfig.RotyLiveSettings

/** Wall and CPU time of the media SDK's tasks by tag: time spent waiting to run and time spent running. */
class TaskStats {
    open class Stat(val name: String, var wallMs: Long, var cpuMs: Long, var count: Int) {
        var startedAt: Long = 0L
    }

    class Running(name: String, wallMs: Long, cpuMs: Long, count: Int) : Stat(name, wallMs, cpuMs, count)

    class Completed(name: String, wallMs: Long, cpuMs: Long, count: Int) : Stat(name, wallMs, cpuMs, count)

    private val enabled: Boolean by lazy { RotyLiveSettings.enableMediaTaskManagerMonitor() }

    val runningTasks: MutableMap<String, Running> = ConcurrentHashMap()

    val completedStats: MutableMap<String, Completed> = ConcurrentHashMap()

    val executeRecords: Map<String, Completed>
        get() = completedStats

    val waitRecords: Map<String, Running>
        get() = runningTasks

    fun isEnabled(): Boolean = enabled
}
