package sg.cymeza.voicechat

import sg.cymeza.voicechat.ExceptionUtils.attachSuppressed
import sg.cymeza.voicechat.ExceptionUtils.stackTraceToString

/** Throwable helpers over [ExceptionUtils]: suppressed exceptions and stack trace text. */
object ThrowableUtils {
    @JvmStatic
    fun attachSuppressed(cause: Throwable, exception: Throwable) = cause.attachSuppressed(exception)

    @JvmStatic
    fun stackTrace(e: Throwable): String = e.stackTraceToString()

    @JvmStatic
    fun getStackTraceString(e: Throwable): String = e.stackTraceToString()
}
