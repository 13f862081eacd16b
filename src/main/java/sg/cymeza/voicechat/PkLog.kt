package sg.cymeza.voicechat

/** Logger of the PK play modules. */
object PkLog {
    @JvmStatic
    fun i(tag: String, message: String) {
        YYLog.info(tag, message)
    }

    @JvmStatic
    fun e(tag: String, message: String) {
        YYLog.error(tag, message)
    }
}
