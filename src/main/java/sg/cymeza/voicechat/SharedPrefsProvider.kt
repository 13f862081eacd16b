/*
 * Returns, on each call, the preferences store named im_sdk_pref obtained from MMKVFactory.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.content.SharedPreferences

object SharedPrefsProvider : Function0<SharedPreferences> {
    override fun invoke(): SharedPreferences {
        val context: Context = AppContext2.context
        return MMKVFactory.getPrefs("im_sdk_pref")
    }
}
