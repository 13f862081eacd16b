package sg.cymeza.voicechat

/** Logs an error made of a prefix and an int value. */
object IntErrorLogger {
    @JvmStatic
    fun logError(prefix: String, value: Int, tag: String) {
        YYLog.error(tag, prefix + value)
    }
}
