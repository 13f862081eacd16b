package sg.cymeza.voicechat

import android.content.SharedPreferences

/** Named preference files (served by [MMKVFactory]). */
object AppPrefsHolder {
    @JvmStatic
    fun get(name: String): SharedPreferences = MMKVFactory.getSharedPreferences(name)
}
