package sg.cymeza.voicechat

import android.content.SharedPreferences

/** Named preference stores of the app, and the global and per-user stores of the typed prefs. */
object PrefsProvider {
    private const val GLOBAL_PREFS = "app_status"

    @JvmStatic
    fun get(name: String): SharedPreferences = MMKVFactory.getSharedPreferences(name)

    @JvmStatic
    fun getPrefs(name: String): SharedPreferences = get(name)

    @JvmStatic
    fun getPreferences(name: String): SharedPreferences = get(name)

    @JvmStatic
    fun getSharedPreferences(name: String): SharedPreferences = get(name)

    @JvmStatic
    fun global(): SharedPreferences = get(GLOBAL_PREFS)

    /** The current user's uid, as the suffix of user-scoped keys (0 while the YYService is not bound yet). */
    @JvmStatic
    fun user(): String = (UserInfoHelper.SafeUserInfo.getUidOrZero().toLong() and 0xFFFFFFFFL).toString()
}
