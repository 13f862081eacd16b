package sg.cymeza.voicechat

import android.content.Context

/** Remembers the type of the last successful login in the app status preferences. */
object LastLoginType {
    private const val PREFS = "app_status"
    private const val KEY = "key_last_login_type"

    @JvmStatic
    fun save(type: Int) {
        AppContext2.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit().putInt(KEY, type).apply()
    }
}
