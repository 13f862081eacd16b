package sg.cymeza.voicechat

/** Startup work moved off the main thread. */
object ConcatUtil {
    /** Resolves and caches this process's name on a background thread. */
    @JvmStatic
    fun post(helper: ProcessNameHelper) {
        BackgroundTasks.post { ProcessNameHelper.getProcessName() }
    }
}
