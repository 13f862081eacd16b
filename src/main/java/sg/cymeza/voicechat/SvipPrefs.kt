package sg.cymeza.voicechat

import android.content.Context
import android.content.SharedPreferences

/** Svip reminder preferences: the time before which the svip status tip is not shown again. */
object SvipPrefs {
    private const val KEY_NEXT_REMIND_TIME = "next_remind_time"

    private val prefs: SharedPreferences
        get() = AppContext2.getContext().getSharedPreferences("svip_prefs", Context.MODE_PRIVATE)

    @JvmStatic
    val nextRemindTime: Long
        get() = prefs.getLong(KEY_NEXT_REMIND_TIME, 0L)
}
