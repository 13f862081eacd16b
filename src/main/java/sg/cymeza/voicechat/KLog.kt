package sg.cymeza.voicechat

/** Kotlin-side logger that writes through YYLog. */
object KLog {
    @JvmStatic
    fun info(tag: String, message: String) {
        YYLog.info(tag, message)
    }
}
