package sg.cymeza.voicechat

import android.os.SystemClock

/** The room's daily detail state; refreshed when the room mode panel opens from the "more" button. */
object LiveDailyDetailManager {
    @Volatile
    private var lastRefreshTime = 0L

    @JvmStatic
    fun refresh() {
        lastRefreshTime = SystemClock.elapsedRealtime()
        LogFacade.info("LiveDailyDetailManager", "refresh at $lastRefreshTime")
    }
}
