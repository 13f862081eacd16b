package sg.cymeza.voicechat

import android.content.SharedPreferences

/** Preference stores of the IM SDK's message database. */
object ImSdkPrefs {
    @JvmField
    val dbPrefs = Store("sp_im_sdk_db")

    class Store(val name: String) {
        fun provider(): SharedPreferences = MMKVFactory.getPreferences(name)
    }
}
