package sg.cymeza.voicechat

/**
 * Live-room logger; it hands on to AppLog.
 */
object LiveLog {

    @JvmStatic
    val instance: LiveLog
        get() = this

    @JvmStatic
    val logger: LiveLog
        get() = this

    @JvmStatic
    fun verbose(tag: String?, msg: String?) = AppLog.verbose(tag, msg)

    @JvmStatic
    fun v(tag: String?, msg: String?) = AppLog.v(tag, msg)

    @JvmStatic
    fun debug(tag: String?, msg: String?) = AppLog.debug(tag, msg)

    @JvmStatic
    fun d(tag: String?, msg: String?) = AppLog.d(tag, msg)

    @JvmStatic
    fun info(tag: String?, msg: String?) = AppLog.info(tag, msg)

    @JvmStatic
    fun i(tag: String?, msg: String?) = AppLog.i(tag, msg)

    @JvmStatic
    fun warn(tag: String?, msg: String?) = AppLog.warn(tag, msg)

    @JvmStatic
    fun w(tag: String?, msg: String?) = AppLog.w(tag, msg)

    @JvmStatic
    fun warnWithThrowable(tag: String?, msg: String?, t: Throwable?) = AppLog.warnWithThrowable(tag, msg, t)

    @JvmStatic
    fun error(tag: String?, msg: String?) = AppLog.error(tag, msg)

    @JvmStatic
    fun errorWithThrowable(tag: String?, msg: String?, t: Throwable?) = AppLog.errorWithThrowable(tag, msg, t)
}
