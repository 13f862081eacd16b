/*
 * Base for a group of string settings kept in the commonV2 preferences. Subclasses name the keys
 * and fetch their values, update stores what comes back, and getString reads the in-memory cache
 * first and then the stored preferences.
 */
package sg.cymeza.voicechat

import android.content.SharedPreferences
import android.text.TextUtils
import java.io.Serializable

abstract class CommonPrefs {
    private val prefs: SharedPreferences =
        MMKVFactory.getSharedPreferences("commonV2")
    /**
     * Filled only by saveAll, so a key read before any save comes from the preferences or the
     * default.
     */
    private val cache = LinkedHashMap<String, String>()

    abstract fun keys(): Array<String>

    abstract suspend fun readValues(keys: Array<String>): Serializable

    /** Asks the server for this holder's keys (readValues) and keeps what it answers (saveAll). */
    suspend fun update() {
        @Suppress("UNCHECKED_CAST")
        (readValues(keys()) as? Map<String, String>)?.let { saveAll(it) }
    }

    fun getString(key: String, default: String): String {
        val value = cache[key]
        if (value == null) {
            return prefs.getString(key, default) ?: default
        } else {
            return value
        }
    }

    fun saveAll(values: Map<String, String>) {
        cache.apply {
            putAll(values)
        }
        val editor = prefs.edit()
        values.forEach { (key, value) ->
            if (!TextUtils.isEmpty(value)) {
                editor.putString(key, value)
            }
        }
        editor.apply()
    }

}
