package sg.cymeza.voicechat

import android.content.SharedPreferences

/** Supplies the IM database preference store. */
object ImDbPrefsSupplier : () -> SharedPreferences {
    override fun invoke(): SharedPreferences = ImSdkPrefs.dbPrefs.provider()
}
