package sg.cymeza.voicechat

/** Posts work to the main thread, over [MainHandler2]. */
object UiThreadPoster {
    @JvmStatic
    fun post(runnable: Runnable) = MainHandler2.post(runnable)
}
