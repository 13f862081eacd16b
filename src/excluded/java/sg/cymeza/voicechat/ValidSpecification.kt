/*
 * Holds a value that has passed every check so far. require keeps returning this object while each
 * condition holds on the value. On the first failure it hands over to a
 * FailureSpecificationComputer that carries the value, tag, message, logger and verification mode.
 * compute simply returns the value.
 */
package sg.cymeza.voicechat

import androidx.window.core.SpecificationComputer

internal class ValidSpecification<T : Any>(
    val value: T,
    val verificationMode: SpecificationComputer.VerificationMode,
    val logger: SpecificationLogger
) : SpecificationComputer<T>() {

    val tag = "bna"

    override fun compute(): T = value

    override fun require(message: String, condition: T.() -> Boolean): SpecificationComputer<T> {
        return if (condition(value)) {
            this
        } else {
            FailureSpecificationComputer(value, tag, message, logger, verificationMode)
        }
    }

}
