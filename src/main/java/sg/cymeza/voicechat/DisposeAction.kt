/*
 * Wraps a Disposable as a no-argument function that disposes it when invoked.
 */
package sg.cymeza.voicechat

class DisposeAction(
    private val disposable: Disposable
) : () -> Unit {

    override fun invoke() {
        disposable.dispose()
    }
}
