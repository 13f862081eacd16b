package sg.cymeza.voicechat

/** Logs a prefix followed by a value, under the tag given last. */
object PrefixLogger {
    @JvmStatic
    fun log(prefix: String, value: String?, tag: String) {
        ConcatLogger.log(prefix, value.toString(), tag)
    }
}
