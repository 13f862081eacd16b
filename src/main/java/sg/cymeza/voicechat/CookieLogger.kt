package sg.cymeza.voicechat

/** Receives the web SDK's cookie log lines; nothing is logged until a logger is set. */
object CookieLogger {
    fun interface Logger {
        fun log(tag: String, msg: String)
    }

    @JvmField
    @Volatile
    var logger: Logger? = null

    @JvmStatic
    fun log(tag: String, msg: String) {
        logger?.log(tag, msg)
    }
}
