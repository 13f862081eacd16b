/*
 * Holds crash-reporting switches, loaded once from the "app_status" preference store when the
 * object is first used. It applies a version string to the crash plugin's config only while
 * reporting is enabled. The stored value is JSON with "enabled" and "check_tombstone". Missing
 * keys, an absent or empty string, "{}" or an empty object leave both switches true. Any load
 * failure is logged and keeps those defaults.
 */
package sg.cymeza.voicechat

import android.content.Context
import org.json.JSONObject

object CrashSdkWrapper {
    /** The crash plugin's entry for reporting caught exceptions. */
    @JvmStatic
    val instance: CrashPlugin.CrashPluginHelper
        get() = CrashPlugin.CrashPluginHelper

    @JvmField
    var crashEnabled = true

    @JvmStatic
    fun getCrashEnabled(): Boolean = crashEnabled

    @JvmField
    var checkTombstone = true

    interface CrashCallback {
        fun onSuccess()

        fun onFailure(code: Int, message: String)
    }

    @JvmStatic
    fun setCrashExtra(str: String?) {
        // A null or empty string, or disabled reporting, changes nothing. A missing helper or
        // config also skips the update.
        if (str != null && str.length != 0 && crashEnabled) {
            val helper = CrashPluginHelper.instance
            if (helper != null) {
                val config = helper.config
                if (config != null) {
                    config.appVer = str
                }
            }
        }
    }

    init {
        try {
            val context: Context = AppContext2.context
            // When the key is absent, this default string enables both switches.
            val string = MMKVFactory.getPrefs("app_status").getString("apm_crash_plugin_config", "{\"enabled\":true,\"check_tombstone\":true}")
            if (!(string == null || string.length == 0 || string == "{}")) {
                val jsonObject = JSONObject(string)
                if (jsonObject.length() != 0) {
                    crashEnabled = jsonObject.optBoolean("enabled", true)
                    checkTombstone = jsonObject.optBoolean("check_tombstone", true)
                }
            }
        } catch (th: Throwable) {
            LogFacade.error("CrashSDKWrapper", "load failed: " + th.message, th)
        }
    }
}
