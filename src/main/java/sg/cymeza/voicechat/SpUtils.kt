package sg.cymeza.voicechat

import android.content.Context
import android.content.SharedPreferences

/** Small values kept across launches in the app's preferences. */
object SpUtils {
    private const val PREFS_NAME = "sp_utils"
    private const val KEY_LAST_SEND_FOLLOW_GIFT_TIME = "last_send_follow_gift_time"

    private val prefs: SharedPreferences
        get() = AppContext2.get().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    var lastSendFollowGiftTime: Long
        get() = prefs.getLong(KEY_LAST_SEND_FOLLOW_GIFT_TIME, 0L)
        set(value) = prefs.edit().putLong(KEY_LAST_SEND_FOLLOW_GIFT_TIME, value).apply()
}
