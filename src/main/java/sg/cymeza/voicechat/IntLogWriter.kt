package sg.cymeza.voicechat

/** Finishes a log message with an int value and writes it. */
object IntLogWriter {
    @JvmStatic
    fun write(message: StringBuilder, value: Int, tag: String) {
        YYLog.info(tag, message.append(value).toString())
    }
}
