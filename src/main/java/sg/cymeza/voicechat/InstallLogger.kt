package sg.cymeza.voicechat

/** Logger of the Play in-app install flow. */
object InstallLogger {
    @JvmField
    val LOGGER = Logger("GpInstall")

    class Logger(private val tag: String) {
        fun error(message: String, t: Throwable?) {
            if (t == null) YYLog.error(tag, message) else YYLog.errorWithThrowable(tag, message, t)
        }
    }
}
