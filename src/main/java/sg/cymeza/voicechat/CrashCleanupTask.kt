package sg.cymeza.voicechat

import java.util.Calendar
import sg.cymeza.voicechat.common.TimeUtils

/** Drops the saved per-tag crash report counts once the day of the last report has passed. */
object CrashCleanupTask : Runnable {
    override fun run() {
        try {
            val prefs = CrashSPUtils.getPrefs()
            val lastReportTime = prefs.getLong("last_crash_report_time", 0L)
            if (lastReportTime == 0L) return
            val now = Calendar.getInstance()
            val last = Calendar.getInstance().apply { timeInMillis = lastReportTime }
            if (!TimeUtils.isSameDay(now, last)) {
                prefs.edit().remove("crash_reported_tags").apply()
                CrashReportLimiter.reportedTags = null
            }
        } catch (e: Throwable) {
            ApmLogger.w("CrashReport", "crash cleanup failed", e)
        }
    }
}
