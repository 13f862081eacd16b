package sg.cymeza.voicechat

/** Writes web cookie log lines to the app log. */
class CookieLoggerImpl : CookieLogger.Logger {
    override fun log(tag: String, msg: String) {
        YYLog.info(tag, msg)
    }
}
