package sg.cymeza.voicechat

import android.content.SharedPreferences

/** The app's global preferences file, with the user-scoped entries read through it. */
object AppPrefs : TypeDelegationPrefs({ PrefsProvider.global() }, { PrefsProvider.user() }) {
    var reportedUids: String by UserPrefKey("user_report_uids", "")

    var searchHistory: String
        get() = SettingsStore.searchHistoryData
        set(value) {
            SettingsStore.searchHistoryData = value
        }

    @JvmStatic
    fun get(): SharedPreferences = PrefsProvider.global()

    @JvmStatic
    fun getPrefs(): SharedPreferences = get()

    @JvmStatic
    fun getSharedPreferences(): SharedPreferences = get()

    @JvmStatic
    fun sharedPreferences(): SharedPreferences = get()

    @JvmStatic
    fun getBoolean(key: String, defaultValue: Boolean): Boolean = get().getBoolean(key, defaultValue)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        get().edit().putBoolean(key, value).apply()
    }
}
