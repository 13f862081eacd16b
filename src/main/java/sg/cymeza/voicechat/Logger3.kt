/*
 * Wraps a KeyIndexLookup behind a level gate and offers static tagged logging.
 */
package sg.cymeza.voicechat

class Logger3(val logger: KeyIndexLookup, val level: Int) {
    fun log(msg: () -> String) {
        // At levels above 3 the call is skipped and the message lambda is never evaluated. At 3 or
        // below, the text goes to indexOf and the result is dropped.
        if (level > 3) return
        logger.indexOf(msg())
    }

    /** Static tagged logging, handed on to [Logger2]. */
    companion object {
        @JvmStatic
        @JvmOverloads
        fun debug(tag: String, msg: String, t: Throwable? = null) = Logger2.debug(tag, msg, t)

        @JvmStatic
        @JvmOverloads
        fun info(tag: String, msg: String, t: Throwable? = null) = Logger2.info(tag, msg, t)

        @JvmStatic
        @JvmOverloads
        fun warn(tag: String, msg: String, t: Throwable? = null) = Logger2.warn(tag, msg, t)

        @JvmStatic
        @JvmOverloads
        fun error(tag: String, msg: String, t: Throwable? = null) = Logger2.error(tag, msg, t)
    }
}
