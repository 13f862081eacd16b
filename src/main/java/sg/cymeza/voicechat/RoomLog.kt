package sg.cymeza.voicechat

/** Room module logger, writing through YYLog's sinks. */
object RoomLog {
    @JvmStatic
    val logger: RoomLog
        get() = this

    @JvmStatic
    fun info(tag: String, message: String): Int = YYLog.info(tag, message)

    @JvmStatic
    fun log(tag: String, message: String): Int = YYLog.debug(tag, message)

    @JvmStatic
    fun errorWithThrowable(tag: String, message: String, t: Throwable?): Int = YYLog.errorWithThrowable(tag, message, t)
}
