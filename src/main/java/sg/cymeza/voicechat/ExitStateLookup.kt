/*
 * Resolves a process-state summary into a stored state string and holds the lazily built list of
 * exit records from ExitInfoLoader. The bytes are decoded as UTF-8 and matched against a JSON
 * array of single-key objects kept in the sys_exit_state_values preference. The value of the first
 * entry whose key matches is returned.
 */
package sg.cymeza.voicechat

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object ExitStateLookup {

    val exitInfos: Lazy<List<AppExitInfo2>> = lazy(ExitInfoLoader)

    fun lookupExitState(bytes: ByteArray?): String {
        if (bytes != null && bytes.isNotEmpty()) {
            val key = String(bytes, Charsets.UTF_8)
            if (key.isNotEmpty()) {
                val values: String = AppPreferences.get().getString("sys_exit_state_values", "")
                if (values.isNotEmpty()) {
                    try {
                        val array = JSONArray(values)
                        for (i in 0 until array.length()) {
                            val json = array.get(i) as JSONObject?
                            if (json != null) {
                                val keys = json.keys()
                                if (keys != null) {
                                    // Each entry holds a single key mapped to its state.
                                    val itemKey = keys.next()
                                    if (itemKey != null && key == itemKey) {
                                        return json.optString(itemKey)
                                    }
                                }
                            }
                        }
                    } catch (e: JSONException) {
                        LogFacade.error("appExit", "getState by key=$key failed", e)
                    }
                }
            }
        }
        // Null or empty bytes, an empty preference, no match or a JSON parse error all end here
        // with an empty string.
        return ""
    }
}
