package sg.cymeza.voicechat

import android.content.SharedPreferences

/** Same preferences as CrashSPUtils. */
object CrashPrefs {
    @JvmStatic
    fun get(): SharedPreferences = CrashSPUtils.getPrefs()
}
