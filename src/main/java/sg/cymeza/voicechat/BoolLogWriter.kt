package sg.cymeza.voicechat

/** Logs a label followed by a boolean value. */
object BoolLogWriter {
    @JvmStatic
    fun write(label: String, value: Boolean, tag: String) {
        LogFacade.info(tag, label + value)
    }
}
