package sg.evreria.arch.disposables

import sg.cymeza.voicechat.Disposable2
import java.util.concurrent.atomic.AtomicReference

class RunnableDisposable : AtomicReference<Runnable>, Disposable2 {


    /*
     * @constructor Creates a disposable using the given runnable.
     * @param runnable Cannot be null.
     */
    constructor(runnable: Runnable) : super(runnable)

    /*
     * @constructor Creates a disposable using the given action.
     * @param action Cannot be null.
     */
    constructor(action: () -> Unit) : this(Runnable { action.invoke() })

    /*
     * Runs the stored [runnable].
     */
    private fun onDisposed(runnable: Runnable) = runnable.run()


    override fun dispose() {
        // The get() check skips the atomic write once disposed; getAndSet(null) lets only one
        // caller take the runnable, so it runs at most once, even under concurrent dispose.
        if (get() != null) {
            getAndSet(null)?.run {
                onDisposed(this)
            }
        }
    }

    /**
     * Becomes true once the runnable has been taken.
     */
    override val disposed: Boolean
        get() = get() == null
}
