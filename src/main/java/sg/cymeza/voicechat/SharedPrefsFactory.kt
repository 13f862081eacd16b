package sg.cymeza.voicechat

import android.content.SharedPreferences

/** Opens named preferences through [MMKVFactory]. */
object SharedPrefsFactory {
    @JvmStatic
    fun get(name: String): SharedPreferences = MMKVFactory.getSharedPreferences(name)

    @JvmStatic
    fun getPrefs(name: String): SharedPreferences = MMKVFactory.getSharedPreferences(name)
}
