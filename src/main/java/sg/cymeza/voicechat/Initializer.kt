package sg.cymeza.voicechat

/** Runs start-up work of UI controllers off the main thread. */
object Initializer {
    @JvmStatic
    fun submit(task: Runnable) = ThreadUtils2.postToBackground(task)
}
