package sg.cymeza.voicechat

import android.content.SharedPreferences

/** Named preference files, served by [MMKVFactory]. */
object PrefsFactory {
    @JvmStatic
    fun getPrefs(name: String): SharedPreferences = MMKVFactory.getPrefs(name)
}
