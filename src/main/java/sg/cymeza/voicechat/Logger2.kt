package sg.cymeza.voicechat

import android.util.Log

/** Tagged logging to logcat, as statics and as a logger object. */
object Logger2 {
    /** The logger object handed out as [instance], [logger] and [getLogger]. */
    object Sink {
        fun log(tag: String, msg: String, t: Throwable? = null) {
            write(4, tag, msg, t)
        }

        fun debug(tag: String, msg: String, t: Throwable? = null) {
            write(3, tag, msg, t)
        }

        fun info(tag: String, msg: String, t: Throwable? = null) {
            write(4, tag, msg, t)
        }

        fun infoWithThrowable(tag: String, msg: String, t: Throwable?) {
            write(4, tag, msg, t)
        }

        fun warn(tag: String, msg: String, t: Throwable? = null) {
            write(5, tag, msg, t)
        }

        fun error(tag: String, msg: String, t: Throwable? = null) {
            write(6, tag, msg, t)
        }
    }

    @JvmField
    val instance: Sink = Sink

    @get:JvmName("logger")
    val logger: Sink
        get() = Sink

    @JvmStatic
    fun getLogger(): Sink = Sink

    @JvmStatic
    @JvmOverloads
    fun verbose(tag: String, msg: String, t: Throwable? = null) {
        write(2, tag, msg, t)
    }

    @JvmStatic
    @JvmOverloads
    fun debug(tag: String, msg: String, t: Throwable? = null) {
        write(3, tag, msg, t)
    }

    @JvmStatic
    @JvmOverloads
    fun info(tag: String, msg: String, t: Throwable? = null) {
        write(4, tag, msg, t)
    }

    @JvmStatic
    @JvmOverloads
    fun warn(tag: String, msg: String, t: Throwable? = null) {
        write(5, tag, msg, t)
    }

    @JvmStatic
    @JvmOverloads
    fun error(tag: String, msg: String, t: Throwable? = null) {
        write(6, tag, msg, t)
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        write(6, tag, msg, null)
    }

    @JvmStatic
    fun log(tag: String, msg: String) {
        write(4, tag, msg, null)
    }

    /** Logs [msg] followed by [value] under [tag]. */
    @JvmStatic
    fun log(msg: String, value: Any?, tag: String) {
        write(4, tag, msg + value, null)
    }
}

private fun write(priority: Int, tag: String, msg: String, t: Throwable?) {
    Log.println(priority, tag, if (t == null) msg else msg + '\n' + Log.getStackTraceString(t))
}
