package sg.cymeza.voicechat

import android.content.SharedPreferences

/** Opens named preferences, through [SharedPrefsFactory]. */
object SharedPrefs {
    @JvmStatic
    fun get(name: String): SharedPreferences = SharedPrefsFactory.get(name)
}
