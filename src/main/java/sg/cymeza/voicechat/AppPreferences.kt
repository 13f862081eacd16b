package sg.cymeza.voicechat

import android.content.SharedPreferences

/** The app's global preferences file (see [AppPrefs]). */
object AppPreferences {
    @JvmStatic
    fun get(): SharedPreferences = AppPrefs.get()
}
