/*
 * Holds storage-usage reporting settings as mutable fields that other code reads directly; the
 * first access to the object loads them from a JSON string in the "app_status" preferences, over
 * built-in defaults.
 */
package sg.cymeza.voicechat

import org.json.JSONObject

object ApmStorageUsageConfig {

    // JSON: {"delay":30000,"interval":43200000,"background":false,"report_both":false,"apm_strategy":false,"enabled":false}
    var delay: Long = 30_000L
    @JvmField
    var interval: Long = 43_200_000L
    var background: Boolean = false
    @JvmField
    var reportBoth: Boolean = false
    @JvmField
    var apmStrategy: Boolean = false
    @JvmField
    var enabled: Boolean = false

    private const val TAG = "APMStorageUsageCloudConfig"

    init {
        try {
            val ctx = AppContext2.context
            val json = PrefsProvider.get("app_status").getString("apm_storage_usage_config", "")

            // A missing, empty or "{}" string keeps every default, and so does any key absent from
            // the JSON.
            if (!json.isNullOrEmpty() && json != "{}") {
                val obj = JSONObject(json)
                if (obj.length() > 0) {
                    delay = obj.optLong("delay", 30_000L)
                    interval = obj.optLong("interval", 43_200_000L)
                    background = obj.optBoolean("background", false)
                    reportBoth = obj.optBoolean("report_both", false)
                    apmStrategy = obj.optBoolean("apm_strategy", false)
                    enabled = obj.optBoolean("enabled", false)
                }
            }
        } catch (e: Throwable) {
            // Every failure here happens before any field is assigned, so all fields keep their
            // defaults.
            LogFacade.error(TAG, "load failed: ${e.message}", e)
        }
    }
}
