package sg.cymeza.voicechat

/** Marks the end of app boot once its boot stat has been measured; later work can wait on [bootFinished]. */
object BootTracker {
    @Volatile
    @JvmStatic
    var bootFinished = false
        private set

    @JvmStatic
    fun onBootStat() {
        if (!bootFinished) {
            bootFinished = true
            LogFacade.info("BootTracker", "boot stat received, boot finished")
        }
    }
}
