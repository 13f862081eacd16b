package sg.cymeza.voicechat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver

/**
 * Holds the lifecycle and observer so addObserver runs only when invoked.
 */
class LifecycleObserverRemover(
    val lifecycle: Lifecycle,
    val observer: LifecycleObserver) : () -> Unit {
    override operator fun invoke() {
        lifecycle.addObserver(observer)
    }
}
