package sg.cymeza.voicechat

import android.os.Handler

/** The main-thread handler and posting helpers, over [MainHandler2]. */
object UiHandler {
    @JvmStatic
    fun get(): Handler = MainHandler2.handler

    @JvmStatic
    fun postDelayed(delayMillis: Long, runnable: Runnable) = MainHandler2.postDelayed(runnable, delayMillis)

    @JvmStatic
    fun removeCallbacks(runnable: Runnable?) = MainHandler2.removeCallbacks(runnable)

    @JvmStatic
    fun runOnUiThread(runnable: Runnable) = MainHandler2.runOnUiThread(runnable)
}
