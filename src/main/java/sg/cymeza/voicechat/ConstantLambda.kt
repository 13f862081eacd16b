/*
 * Wraps a fixed value as a function that returns it on every call.
 */
package sg.cymeza.voicechat

internal class ConstantLambda(val value: Any?) : () -> Any? {
    override fun invoke(): Any? {
        return value
    }
}
