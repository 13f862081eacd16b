/*
 * Wraps a one-shot action in an AtomicReference so that it runs at most once. dispose atomically
 * takes the action and runs it, while cancel clears it without running it and then calls onCancel.
 * bind attaches the disposable to a Lifecycle through a shared registry holding one
 * LifecycleDisposable per lifecycle. When that lifecycle reaches DESTROYED, the group disposes
 * every member and drops its registry entry.
 */
package sg.evreria.proto.lite.cancel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import sg.cymeza.voicechat.CompositeDisposable
import sg.cymeza.voicechat.Disposable2
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LogFacade
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference

class CancelableDisposable(runnable: Runnable) :
    AtomicReference<Runnable?>(runnable), Disposable2 {
    constructor(action: () -> Unit):this(Runnable { action() })

    companion object {
        private const val TAG = "CancelableDisposable"

        // One LifecycleDisposable per lifecycle, dropped once that lifecycle is destroyed
        private val registry = ConcurrentHashMap<Lifecycle, LifecycleDisposable>()
    }

    /**
     * This is assigned by LifecycleDisposable.addDisposable, replacing any earlier value, and is
     * called only from cancel, never from dispose.
     */
    var onCancel: (()->Unit)? = null

    fun bind(lifecycle: Lifecycle) {
        if (disposed) {
            LogFacade.warn("DisposeBindLifecycle", "assert disposed disposable!")
            return
        }
        // A lifecycle that is already destroyed will send no further DESTROYED event, so the
        // action runs at once instead of being registered.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            LogFacade.warn("DisposeBindLifecycle", "assert disposable in DESTROYED lifecycleOwner!")
            dispose()
            return
        }
        // An existing group is reused, so each lifecycle gets only one observer no matter how many
        // disposables bind to it.
        val ld = registry[lifecycle]
        if (ld != null) {
            ld.addDisposable(this)
        } else {
            registry[lifecycle] = LifecycleDisposable(lifecycle).also { it.addDisposable(this) }
            LogFacade.debug(TAG, "registerIn lifecycle=[${lifecycle}] registrySize=[${registry.size}]")
        }
    }

    fun bind(owner: LifecycleProvider) {
        bind(owner.lifecycle)
    }

    /**
     * Clearing the reference first makes disposed true, and a later dispose then finds nothing to
     * run.
     */
    fun cancel(){
        set(null)
        onCancel?.invoke()
    }

    override fun dispose() {
        // If two callers race, getAndSet hands the runnable to only one of them. The get() check
        // skips the swap when the reference is already empty.
        if (get() != null) {
            getAndSet(null)?.run()
        }
    }

    override val disposed: Boolean
        get() = get() == null

    class LifecycleDisposable(private val lifecycle: Lifecycle) : LifecycleEventObserver {
        private val disposables = CompositeDisposable()

        init {
            // DESTROYED is the lowest Lifecycle.State, so this registers the observer only for a
            // lifecycle that has not been destroyed.
            if (lifecycle.currentState > Lifecycle.State.DESTROYED) {
                lifecycle.addObserver(this)
            } else {
                LogFacade.warn(TAG, "LifecycleDisposable init but LifecycleOwner was DESTROYED!")
            }
        }

        override fun onStateChanged(source: androidx.lifecycle.LifecycleOwner, event: Lifecycle.Event) {
            val lc = lifecycle
            // Events other than reaching DESTROYED are ignored. Removing the registry entry means
            // a later bind to the same lifecycle builds a fresh group.
            if (lc.currentState <= Lifecycle.State.DESTROYED) {
                LogFacade.debug(TAG, "dispose and remove ref when DESTROYED")
                disposables.dispose()
                registry.remove(lc)
                lc.removeObserver(this)
            }
        }



        fun addDisposable(dispose: CancelableDisposable) {
            LogFacade.debug(TAG, "add disposable[$dispose]")
            if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
                LogFacade.warn(TAG, "add disposable but LifecycleOwner was DESTROYED!")
                dispose.dispose()
                return
            }
            // Cancelling a member removes it from this group, so it is not kept or disposed again
            // at destruction.
            dispose.onCancel = {
                LogFacade.debug(TAG, "binded disposable[$dispose] was canceled")
                disposables.remove(dispose)
                Unit}
            disposables.addDisposable(dispose)
        }
    }
}
