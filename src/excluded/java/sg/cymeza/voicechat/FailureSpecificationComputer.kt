/*
 * Wraps an already failed specification check: the constructor builds a WindowStrictModeException
 * up front, require keeps returning the same instance, and compute decides what the failure means
 * according to verificationMode.
 */
package sg.cymeza.voicechat

import androidx.window.core.SpecificationComputer
import androidx.window.core.WindowStrictModeException

class FailureSpecificationComputer<T : Any>(
    val value: T,
    val tag: String,
    val message: String,
    val logger: MessageLogger,
    val verificationMode: SpecificationComputer.VerificationMode
) : SpecificationComputer<T>() {
    val exception: WindowStrictModeException

    init {
        // The exception is built eagerly in init, so LOG and QUIET modes also pay for creating it
        // even though they never throw it.
        val baseException = WindowStrictModeException(
            createMessage(value, message))
        // 去掉堆栈顶部的两帧
        val trace = baseException.stackTrace
        val truncatedTrace = trace.drop(2).toTypedArray()
        baseException.stackTrace = truncatedTrace
        exception = baseException
    }

    override fun require(message: String, condition: T.() -> Boolean): SpecificationComputer<T> {
        // 已经失败，直接返回当前实例
        return this
    }

    override fun compute(): T? {
        return when (verificationMode) {
            // STRICT throws the prebuilt exception, LOG logs the same message under tag, and both
            // LOG and QUIET yield null.
            SpecificationComputer.VerificationMode.STRICT -> throw exception
            SpecificationComputer.VerificationMode.LOG -> {
                val loggedMessage = createMessage(value, message)
                logger.log(tag, loggedMessage)
                null
            }
            SpecificationComputer.VerificationMode.QUIET -> null
        }
    }

}
