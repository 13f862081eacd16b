package sg.cymeza.voicechat

import java.util.TimeZone

/** Live-room values kept across sessions in the "live_prefs" store. */
object LivePrefs {
    private const val FILE = "live_prefs"
    private const val KEY_DAY = "multi_room_time_day"
    private const val KEY_TIME = "multi_room_time_today"
    private const val DAY_MS = 86_400_000L

    /** Milliseconds spent watching multi-person rooms today (local day); a new day starts from 0. */
    @JvmStatic
    var multiRoomTimeToday: Int
        get() {
            val prefs = MMKVFactory.get(FILE)
            return if (prefs.getLong(KEY_DAY, -1L) == today()) prefs.getInt(KEY_TIME, 0) else 0
        }
        set(value) {
            MMKVFactory.get(FILE).edit().putLong(KEY_DAY, today()).putInt(KEY_TIME, value).apply()
        }

    private fun today(): Long {
        val now = System.currentTimeMillis()
        return (now + TimeZone.getDefault().getOffset(now)) / DAY_MS
    }
}
