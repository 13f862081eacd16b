/*
 * When the feature callback reports enabled and both UploadSwitch and SessionGuard allow it, this
 * reads every file that ErrorReportFilter accepts in the report directory. It keeps each entry
 * whose JSON gives an error_message and a timestamp, sorts the entries with
 * NullableLongDescComparator and sends them as an "error_reports" JSON array. The callback
 * receives the full list.
 */
package sg.cymeza.voicechat

import com.facebook.internal.FeatureManager
import java.io.File
import org.json.JSONArray

class ErrorReportUploader : FeatureManager.z {

    override fun w(enabled: Boolean) {
        if (!enabled) return
        if (!UploadSwitch.isEnabled()) return
        if (SessionGuard.isRestricted()) return
        val reportDir = ReportManager.getReportDir()
        val files: Array<File> = if (reportDir == null) emptyArray() else reportDir.listFiles(ErrorReportFilter())

        val reportList = mutableListOf<ReportEntry>()

        files.forEachIndexed { _, file ->
            val entry = ReportEntry()
            entry.fileName = file.name
            val json = ReportManager.readFile(file.name)
            json?.let {
                entry.timestamp = it.optLong("timestamp", 0L)
                entry.errorMessage = it.optString("error_message", null)
            }
            if (entry.errorMessage != null && entry.timestamp != null) {
                reportList.add(entry)
            }
        }

        ListSorter.sortWith(reportList, NullableLongDescComparator())
        val array = JSONArray()
        // The upload is capped at 1000 entries, while ReportUploadCallback still gets the whole
        // list, including any entries beyond the cap.
        for (i in 0 until reportList.size.coerceAtMost(1000)) {
            array.put(reportList[i])
        }
        ReportManager.sendReports(
            "error_reports",
            array,
            ReportUploadCallback(reportList)
        )
    }
}
