package sg.cymeza.voicechat

/** Posts and removes main-thread work, over [MainHandler2]. */
object UIHandler {
    @JvmStatic
    fun post(runnable: Runnable) = MainHandler2.post(runnable)

    @JvmStatic
    fun removeCallbacks(runnable: Runnable?) = MainHandler2.removeCallbacks(runnable)
}
