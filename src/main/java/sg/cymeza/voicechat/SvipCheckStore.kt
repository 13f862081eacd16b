package sg.cymeza.voicechat

import android.content.Context
import android.content.SharedPreferences

/** Writes the time before which the svip status tip stays hidden; SvipPrefs reads it back. */
object SvipCheckStore {
    private val prefs: SharedPreferences
        get() = AppContext2.getContext().getSharedPreferences("svip_prefs", Context.MODE_PRIVATE)

    /** Milliseconds; stored under the key SvipPrefs.nextRemindTime reads. */
    var dismissTimeMillis: Long
        get() = SvipPrefs.nextRemindTime
        set(value) {
            prefs.edit().putLong("next_remind_time", value).apply()
        }
}
