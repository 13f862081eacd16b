package sg.cymeza.voicechat

/** Logs a message followed by its result code. */
object CodeTrace {
    @JvmStatic
    fun log(message: String, code: Int, tag: String) {
        LogFacade.info(tag, message + code)
    }
}
