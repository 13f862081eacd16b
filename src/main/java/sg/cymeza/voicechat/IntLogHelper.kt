package sg.cymeza.voicechat

/** Logs a message made of a prefix and an int value. */
object IntLogHelper {
    @JvmStatic
    fun log(prefix: String, value: Int, tag: String) {
        YYLog.info(tag, prefix + value)
    }
}
