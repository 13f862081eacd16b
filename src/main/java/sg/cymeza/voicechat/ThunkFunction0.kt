/*
 * Wraps a lambda as a function object that runs it on each invoke.
 */
package sg.cymeza.voicechat

class ThunkFunction0(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
