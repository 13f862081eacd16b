package sg.cymeza.voicechat

import android.app.Application
import android.os.Handler
import android.os.SystemClock
import java.util.Timer

/** Watches the first bind of YYService and logs when the connection has not arrived 30 s and 90 s later. */
class WatchDog private constructor() {
    @Volatile
    var started: Boolean = false

    @Volatile
    var bindPending: Boolean = true

    @Volatile
    var lastBindTime: Long = 0L

    val runnable30: Runnable = Runnable { reportNotConnected(30) }

    val runnable90: Runnable = Runnable { reportNotConnected(90) }

    private fun reportNotConnected(seconds: Int) {
        val sinceBind = SystemClock.uptimeMillis() - lastBindTime
        LogFacade.error(
            "WatchDog",
            "YYService not connected ${seconds}s after bind (started=$started, elapsed=${sinceBind}ms, app=${application?.packageName})"
        )
    }

    companion object {
        @JvmField
        var application: Application? = null

        @JvmField
        var handler: Handler? = null

        @JvmField
        var timer: Timer? = null

        @JvmField
        @Volatile
        var instance: WatchDog? = null

        @JvmStatic
        fun getInstance(): WatchDog {
            instance?.let { return it }
            synchronized(WatchDog::class.java) {
                return instance ?: WatchDog().also { instance = it }
            }
        }
    }
}
