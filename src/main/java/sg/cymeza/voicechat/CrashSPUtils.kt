package sg.cymeza.voicechat

import android.content.Context
import android.content.SharedPreferences

/** The crash plugin's shared preferences. */
object CrashSPUtils {
    private const val PREFS_NAME = "apm_crash_prefs"

    @JvmStatic
    fun getPrefs(): SharedPreferences =
        AppContext2.get().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
}
