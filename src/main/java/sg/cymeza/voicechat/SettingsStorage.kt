package sg.cymeza.voicechat

import android.content.Context
import android.content.SharedPreferences

/** The settings debug store: the debug switch, the values typed in the debug page, and which of them override the server's. */
object SettingsStorage {
    private const val PREFS_NAME = "settings_sdk_debug"
    private const val KEY_SDK_DEBUG_OPEN = "setting_sdk_debug_open"
    private const val OVERRIDE_SUFFIX = "#override"

    @JvmStatic
    val prefs: SharedPreferences
        get() = AppContext2.get().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun isSdkDebugOpen(): Boolean = prefs.getBoolean(KEY_SDK_DEBUG_OPEN, false)

    @JvmStatic
    fun isEditable(): Boolean = isSdkDebugOpen()

    @JvmStatic
    fun isOverridden(key: String): Boolean = prefs.getBoolean(key + OVERRIDE_SUFFIX, false)

    @JvmStatic
    fun setOverridden(key: String, overridden: Boolean) {
        prefs.edit().putBoolean(key + OVERRIDE_SUFFIX, overridden).apply()
    }

    @JvmStatic
    fun getStoredValue(key: String): String? = prefs.getString(key, null)

    /** Whether the debug page holds a value for [key] that overrides the server's. */
    @JvmStatic
    fun contains(key: String): Boolean = isOverridden(key) && prefs.contains(key)

    @JvmStatic
    fun remove(key: String) {
        prefs.edit().remove(key).remove(key + OVERRIDE_SUFFIX).apply()
    }

    @JvmStatic
    fun getInt(key: String): Int = getStoredValue(key)?.toIntOrNull() ?: 0

    @JvmStatic
    fun getLong(key: String): Long = getStoredValue(key)?.toLongOrNull() ?: 0L

    @JvmStatic
    fun getFloat(key: String): Float = getStoredValue(key)?.toFloatOrNull() ?: 0f

    @JvmStatic
    fun getBoolean(key: String): Boolean = getStoredValue(key).toBoolean()
}
