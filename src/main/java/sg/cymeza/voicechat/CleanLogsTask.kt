package sg.cymeza.voicechat

/** Runs a LogCleaner over the xCrash log directory. */
class CleanLogsTask(private val cleaner: LogCleaner, private val logDir: String?) : Runnable {
    override fun run() {
        cleaner.clean(logDir)
    }
}
