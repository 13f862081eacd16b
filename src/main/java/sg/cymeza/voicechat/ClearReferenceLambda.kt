/*
 * A no-argument function that, when invoked, sets the wrapped task's delegate to null.
 */
package sg.cymeza.voicechat

class ClearReferenceLambda(private val holder: CancellableTask<Any>) : () -> Unit {
    override fun invoke() {
        holder.delegate = null
    }
}
