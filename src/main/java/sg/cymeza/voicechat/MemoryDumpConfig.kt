/*
 * Holds memory-dump settings as mutable globals, loaded once from a JSON string in the app_status
 * store when the object is first accessed. Each key present overrides its field; absent keys keep
 * the defaults.
 */
package sg.cymeza.voicechat

import org.json.JSONObject

object MemoryDumpConfig {
    /** 是否 dump Heap */
    var dumpHeap: Boolean = false

    /** 是否使用fork进行dump */
    var forkDump: Boolean = true

    /** 配置多少 activity 泄漏 */
    var leakActivityThreshold: Int = 10

    /** 是否上传 hprof */
    var hprofUpload: Boolean = false

    init {
        try {
            val appStatus = MMKVFactory.getPrefs("app_status")
            val raw = appStatus.getString("apm_memory_plugin_dump_config", "")
            // A null or empty string, or "{}", skips parsing and keeps all four defaults.
            if (!raw.isNullOrEmpty() && raw != "{}") {
                val obj = JSONObject(raw)
                if (obj.length() != 0) {

                    dumpHeap = obj.optBoolean("dump_heap", dumpHeap)

                    forkDump = obj.optBoolean("fork_dump", forkDump)

                    // optInt also accepts numeric strings, so "leak_activity":"5" gives 5.
                    leakActivityThreshold = obj.optInt("leak_activity", leakActivityThreshold)

                    hprofUpload = obj.optBoolean("hprof_upload", hprofUpload)
                }
            }
        } catch (t: Throwable) {
            // Malformed JSON or a store failure is logged; fields assigned before the throw keep
            // their new values.
            LogFacade.error("MemoryInfoPluginCloudConfig", "load failed: ${t.message}", t)
        }
    }
}
