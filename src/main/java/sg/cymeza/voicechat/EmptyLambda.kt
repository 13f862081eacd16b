/*
 * A shared no-op callback: invoking it does nothing.
 */
package sg.cymeza.voicechat

object EmptyLambda : () -> Unit {
    override fun invoke() {
    }
}
