/*
 * Holds a set of disposables and disposes them all together exactly once.
 */
package sg.cymeza.voicechat

import java.util.HashSet

open class CompositeDisposable() : Disposable2 {
    @Volatile
    var disposables = HashSet<Disposable2>()

    @Volatile
    var isDisposed = false

    final override val disposed: Boolean
        get() {
            return this.isDisposed
        }

    override fun dispose() {
        // Unsynchronized fast path; the volatile flag is checked again under the lock so that only
        // one caller runs the disposal.
        if (this.isDisposed) {
            return
        }
        synchronized(this) {
            if (!this.isDisposed) {
                this.isDisposed = true
                for (disposable in this.disposables) {
                    disposable.dispose()
                }
                // Clearing after disposal releases the references.
                this.disposables.clear()
            }
        }
    }

    fun addDisposable(d: Disposable2): Boolean {
        if (!this.isDisposed) {
            synchronized(this) {
                if (!this.isDisposed) {
                    this.disposables.add(d)
                    return true
                }
            }
        }
        // Once the container is disposed, an added disposable is disposed at once and false is
        // returned.
        d.dispose()
        return false
    }

    /** Drops d from this container without disposing it. */
    fun remove(d: Disposable2): Boolean {
        synchronized(this) {
            return this.disposables.remove(d)
        }
    }
}
