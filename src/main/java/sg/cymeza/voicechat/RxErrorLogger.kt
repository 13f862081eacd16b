package sg.cymeza.voicechat

/** Logs a message prefix followed by a value, under the tag given last. */
object RxErrorLogger {
    @JvmStatic
    fun log(prefix: String, value: Any?, tag: String) {
        YYLog.info(tag, prefix + value)
    }

    @JvmStatic
    fun logWithPrefix(prefix: String, value: Any?, tag: String) = log(prefix, value, tag)

    @JvmStatic
    fun logCount(prefix: String, value: Any?, tag: String) = log(prefix, value, tag)

    @JvmStatic
    fun logValue(prefix: String, value: Any?, tag: String) = log(prefix, value, tag)

    @JvmStatic
    fun logWithValue(prefix: String, value: Any?, tag: String) = log(prefix, value, tag)
}
