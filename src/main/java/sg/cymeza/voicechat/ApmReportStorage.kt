package sg.cymeza.voicechat

/** When the APM storage-usage collection last ran, kept across launches. */
object ApmReportStorage {
    private const val PREFS = "apm_report"
    private const val KEY_LAST_REPORT_TIME = "storage_usage_last_report_time"

    @JvmStatic
    var lastReportTime: Long
        get() = AppPrefsHolder.get(PREFS).getLong(KEY_LAST_REPORT_TIME, 0L)
        set(value) {
            AppPrefsHolder.get(PREFS).edit().putLong(KEY_LAST_REPORT_TIME, value).apply()
        }
}
