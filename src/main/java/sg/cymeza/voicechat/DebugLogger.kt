package sg.cymeza.voicechat

/** A sink for debug messages; its companion logs straight to YYLog. */
interface DebugLogger {
    fun debug(tag: String, message: String)

    companion object {
        @JvmStatic
        fun log(tag: String, message: String) {
            YYLog.info(tag, message)
        }

        @JvmStatic
        fun error(tag: String, message: String) {
            YYLog.error(tag, message)
        }
    }
}
