/*
 * Keeps a per-process SessionStats snapshot (current activity, process times and a
 * graphics-plus-private memory figure) and has StateSaver store its text. requestSync is the entry
 * point: it does nothing unless the remote setting is on, and moves work off the main thread
 * before doSync refreshes the chosen fields and calls syncState. PeriodicTask only calls
 * requestSync(0) while syncEnabled is true. The lazy fields create the stats, the saver and the
 * pid once, on first use.
 */
package sg.cymeza.voicechat

import android.os.Debug
import android.os.SystemClock
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType
import sg.dalvadex.live.abconfig.RotyLiveSettings

object AppExitReporter {

    @JvmField
    val debugLazy = lazy { DebugInfoSource() }
    val reporterLazy = lazy { StateSaver(debugLazy.value) }

    /** This process's id, the key the saved state is stored under. */
    val pssLazy = lazy { android.os.Process.myPid() }

    val memStatsLazy = lazy { SessionStats() }

    @JvmField
    val enabledLazy = lazy { RotyLiveSettings.getApmSysExitInfoReport() }

    @JvmField
    var syncEnabled: Boolean = false
    @JvmField
    val periodicTask = PeriodicTask()

    @JvmStatic
    fun doSync(type: Int) {
        // Type 0 refreshes times and memory, 1 records the current activity name, clears the
        // fragment and refreshes times, and 2 refreshes memory only; any other value returns
        // before syncState, so nothing is saved.
        when (type) {
            0 -> {
                refreshProcessTimes()
                refreshMemoryStats()
            }
            1 -> {
                memStatsLazy.value.apply {
                    lastActivity = AppStateTracker.INSTANCE.currentActivityName
                    lastFragment = null
                }
                refreshProcessTimes()
            }
            2 -> refreshMemoryStats()
            else -> return
        }
        reporterLazy.value.syncState()
    }

    /**
     * The AMS graphics figure minus other-private memory is cached and re-read only when the cache
     * time or value is zero or over 3 seconds old; each call adds the current other-private memory
     * to that cached gap. E.g. graphicsPss 50000 with other 20000 caches 30000, and a later other
     * of 22000 gives 52000.
     */
    fun refreshMemoryStats() {
        val stats = memStatsLazy.value
        val now = SystemClock.elapsedRealtime()
        val memInfo = Debug.MemoryInfo()
        Debug.getMemoryInfo(memInfo)

        val lastTs = MemoryInfoReader.cachedTime
        val isStale = (lastTs == 0L) || (MemoryInfoReader.cachedValue == 0) || (now - lastTs > 3000L)
        if (isStale) {
            // Получаем "Activity Manager" информацию по процессу
            val amsInfo = AmsInfoProvider.processMemoryInfo()

            // A null AMS result leaves both cache fields unchanged, so the next call tries again.
            if (amsInfo != null) {
                LogFacade.info("MemoryHelper", "refresh gfxPssGap, lastGetAmsInfoTs=${MemoryInfoReader.cachedTime} amsInfo:$amsInfo")
                val otherMemory = MemoryInfoReader.getOtherPrivateMemory(memInfo)
                MemoryInfoReader.cachedValue = amsInfo.graphicsPss - otherMemory
                MemoryInfoReader.cachedTime = now
            }
        }

        // Обновлённое потребление памяти
        val totalPss = memInfo.totalPss
        val privateMem = MemoryInfoReader.getOtherPrivateMemory(memInfo)
        stats.glVersion = MemoryInfoReader.cachedValue + privateMem
    }

    /**
     * Both values are whole seconds since the tracker's creation and state-change times, truncated
     * by integer division.
     */
    fun refreshProcessTimes() {
        val stats = memStatsLazy.value
        val now = SystemClock.elapsedRealtime()
        stats.activeTime = ((now - AppStateTracker.INSTANCE.createdTime) / 1000L).toInt()
        stats.videoTime  = ((now - AppStateTracker.INSTANCE.stateChangeTime) / 1000L).toInt()
    }

    @JvmStatic
    fun requestSync(type: Int) {
        if (!enabledLazy.value) return
        LogFacade.verbose("appExitExt", "reqSyncState $type")
        // On the main thread the work is handed to AppExecutors as an IndexedRunnable2 carrying
        // the same type; elsewhere it runs inline on the caller's thread.
        if (ThreadUtils2.isMainThread()) {
            AppExecutors.e().u(TaskType.BACKGROUND, IndexedRunnable2(type))
        } else {
            doSync(type)
        }
    }

    /**
     * Source given to StateSaver: the pid as a decimal string is the key and the SessionStats text
     * is the value.
     */
    class DebugInfoSource : KeyValueProvider {
        override fun getKey(): String {
            return pssLazy.value.toLong().toString()
        }

        override fun getValue(): String {
            return memStatsLazy.value.toString()
        }
    }

    // Runnable, который в run() вызывает requestSync(0),
    // затем снова планирует себя через AppExecutors в BACKGROUND
    class PeriodicTask : Runnable {
        override fun run() {
            // Clearing syncEnabled stops both the sync and the rescheduling after the current run.
            if (syncEnabled) {
                requestSync(0)
                AppExecutors.e().c(TaskType.BACKGROUND, 30000L, this)
            }
        }
    }
}
