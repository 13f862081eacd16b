package sg.cymeza.voicechat

import android.content.Context
import java.util.concurrent.TimeUnit

/**
 * APM plugin for storage usage: a report is marked pending when the last one is older than a day
 * and collected on the next trip to the background.
 */
class StorageUsagePlugin : ChatModule() {
    @Volatile
    @JvmField
    var pendingReport = false

    override fun isAvailable(context: Context): Boolean = true

    override fun getName4(): String = "StorageUsagePlugin"

    override fun start3() {
        tryReport()
    }

    /** Marks a report pending when none was sent within the report interval. */
    fun tryReport() {
        val last = ApmReportStorage.lastReportTime
        if (System.currentTimeMillis() - last >= REPORT_INTERVAL_MS) {
            pendingReport = true
        }
    }

    /** Called after a collection was reported: the next one waits for the interval again. */
    fun scheduleReport() {
        pendingReport = false
        ApmExecutors.getExecutor().schedule({ tryReport() }, REPORT_INTERVAL_MS, TimeUnit.MILLISECONDS)
    }

    companion object {
        private val REPORT_INTERVAL_MS = TimeUnit.DAYS.toMillis(1)

        /** Also send the legacy storage stat next to the APM event. */
        @JvmField
        @Volatile
        var reportBoth = false

        /** The APM storage strategy in use, reported with each event. */
        @JvmField
        @Volatile
        var apmStrategy = 0

        /** The legacy storage stat: the device and app storage sizes. */
        @JvmStatic
        fun reportStorageUsage() {
            val params = HashMap<String, String>()
            StorageInfoCollector.collectStorageInfo(params)
            params["apm_strategy"] = apmStrategy.toString()
            AnalyticsHost.instance.reportEventDefer("050101088", params)
        }
    }
}
