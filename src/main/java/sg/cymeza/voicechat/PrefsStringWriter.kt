package sg.cymeza.voicechat

import android.content.Context
import android.content.SharedPreferences

/**
 * Writes the received value to [key] in the [prefsName] preferences: as an int when [asInt]
 * is set, otherwise as the raw string.
 */

class PrefsStringWriter(
    val prefsName: String,
    val key: String,
    val asInt: Boolean,
) : (String) -> Unit {
    override fun invoke(value: String) {
        val context: Context = AppContextHolder.context
        val mMKV = MMKVFactory.getPrefs(prefsName)
        val edit: SharedPreferences.Editor = mMKV.edit()
        if (this.asInt) {
            edit!!.putInt(this.key, AppLogger3.parseIntOrDefault(0, value))
        } else {
            edit!!.putString(this.key, value)
        }
        // apply() queues the write instead of blocking the caller. A read right after sees the new
        // value, but the disk write may lag.
        edit?.apply()
    }

}
