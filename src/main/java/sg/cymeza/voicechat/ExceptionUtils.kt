/*
 * Throwable helpers for turning a stack trace into text, adding a suppressed exception and
 * rethrowing as unchecked.
 */
package sg.cymeza.voicechat

import java.io.PrintWriter
import java.io.StringWriter

object ExceptionUtils {
    @JvmStatic
    fun Throwable.stackTraceToString(): String {
        val stringWriter = StringWriter()
        val printWriter = PrintWriter(stringWriter)
        printStackTrace(printWriter)
        printWriter.flush()
        return stringWriter.toString()
    }

    @JvmStatic
    fun Throwable.attachSuppressed(exception: Throwable) {
        // addSuppressed throws IllegalArgumentException when given the throwable itself, so that
        // case is skipped.
        if (this !== exception) {
            addSuppressed(exception)
        }
    }

    @JvmStatic
    fun propagate(e: Throwable): Nothing {
        if (e is RuntimeException) throw e
        if (e is Error) throw e
        // Checked throwables are wrapped, while runtime exceptions and errors pass through
        // unchanged.
        throw RuntimeException(e)
    }
}
