package sg.cymeza.voicechat

/** Main-thread checks and posting, over [MainHandler2]. */
object UiThreadUtils {
    @JvmStatic
    fun isUiThread(): Boolean = MainHandler2.isMainThread()

    @JvmStatic
    fun post(runnable: Runnable) = MainHandler2.post(runnable)

    @JvmStatic
    fun postDelayed(runnable: Runnable, delayMillis: Long) = MainHandler2.postDelayed(runnable, delayMillis)

    @JvmStatic
    fun runOnUiThread(runnable: Runnable) = MainHandler2.runOnUiThread(runnable)
}
