package sg.cymeza.voicechat

import org.json.JSONObject
import sg.cymeza.voicechat.apm.plugins.crash.data.CrashStat

/** On the next start, reports again the crash stat saved by the last crash, marked as not the first report. */
object CrashReportTask : Runnable {
    override fun run() {
        TaskExecutor.execute {
            try {
                val prefs = CrashSPUtils.getPrefs()
                val saved = prefs.getString("crash_statis_report_msg", "")
                if (saved.isNullOrEmpty()) return@execute
                prefs.edit().remove("crash_statis_report_msg").commit()
                val json = JSONObject(saved)
                val data = LinkedHashMap<String, String>()
                val keys = json.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    data[key] = json.optString(key)
                }
                data["crash_report_first"] = "false"
                CrashPlugin.CrashPluginHelper.reportStat(CrashStat.from(data))
            } catch (e: Throwable) {
                ApmLogger.w("CrashReport", "report saved crash stat failed", e)
            }
        }
    }
}
