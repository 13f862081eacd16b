package sg.cymeza.voicechat

import androidx.lifecycle.Lifecycle

/**
 * Holds the lifecycle and observer so addObserver runs only when invoked.
 */
class LifecycleObserverRemover(
    val lifecycle: Lifecycle,
    val observer: LifecycleStateObserver) : () -> Unit {
    override operator fun invoke() {
        lifecycle.addObserver(observer)
    }
}
