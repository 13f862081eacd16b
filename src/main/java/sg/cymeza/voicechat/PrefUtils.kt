package sg.cymeza.voicechat

import android.content.Context

/** Writes single values into a named SharedPreferences file of the application. */
object PrefUtils {
    @JvmStatic
    fun saveString(value: String?, fileName: String, key: String) {
        AppContext2.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE)
            .edit()
            .putString(key, value)
            .apply()
    }
}
