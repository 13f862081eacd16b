package sg.cymeza.voicechat

/** Posts work to the main thread, over [MainHandler2]. */
object UiThread {
    @JvmStatic
    fun post(runnable: Runnable) = MainHandler2.post(runnable)

    @JvmStatic
    fun postDelayed(runnable: Runnable, delayMillis: Long) = MainHandler2.postDelayed(runnable, delayMillis)
}
