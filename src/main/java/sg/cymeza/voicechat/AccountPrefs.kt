package sg.cymeza.voicechat

import android.content.Context
import android.content.SharedPreferences

/** The IM account's preferences file; callers put the uid into their keys. */
object AccountPrefs {
    @JvmField
    val prefsProvider: () -> SharedPreferences = {
        AppContext2.getContext().getSharedPreferences("account_prefs", Context.MODE_PRIVATE)
    }
}
