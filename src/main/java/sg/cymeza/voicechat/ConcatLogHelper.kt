package sg.cymeza.voicechat

/** Logs a message followed by a value, under the tag given last. */
object ConcatLogHelper {
    @JvmStatic
    fun log(message: String, value: String, tag: String) {
        ConcatLogger.log(message, value, tag)
    }
}
