package sg.cymeza.voicechat

import android.content.SharedPreferences

/** Reads the settings debug store, the one of [SettingsStorage]. */
object SettingsPrefs {
    @JvmStatic
    val prefs: SharedPreferences
        get() = SettingsStorage.prefs

    @JvmStatic
    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)
}
