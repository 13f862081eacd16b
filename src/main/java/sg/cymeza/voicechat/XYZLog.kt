package sg.cymeza.voicechat

/** Error and info logging. */
object XYZLog {
    @JvmStatic
    fun error(tag: String, msg: String) {
        LogFacade.error(tag, msg)
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        LogFacade.info(tag, msg)
    }
}
