package sg.cymeza.voicechat

/** Logs a built message ending with a sequence number or count, under the tag given last. */
object SeqLogger {
    @JvmStatic
    fun log(message: StringBuilder, value: Int, tag: String) {
        YYLog.info(tag, message.append(value).toString())
    }
}
