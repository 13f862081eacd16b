/*
 * Adapts a callback of one result type to another. Progress, failure and start are forwarded to
 * the wrapped callback, while subclasses convert the result. Progress forwarding cannot be
 * overridden.
 */
package sg.cymeza.voicechat

abstract class DelegatingCallback<I, O>(imp: ProgressResultCallback<O>) : ProgressResultCallback<I> {
    @JvmField
    val delegate: ProgressResultCallback<O> = imp

    final override fun onProgress(progress: Int) {
        delegate.onProgress(progress)
    }

    override fun onFailure(e: Exception) {
        delegate.onFailure(e)
    }

    override fun onStart() {
        delegate.onStart()
    }
}
