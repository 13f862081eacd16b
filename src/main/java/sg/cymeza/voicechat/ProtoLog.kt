package sg.cymeza.voicechat

/** Logger of the protocol layer. */
object ProtoLog {
    @JvmStatic
    fun info(tag: String, message: String) {
        YYLog.info(tag, message)
    }
}
