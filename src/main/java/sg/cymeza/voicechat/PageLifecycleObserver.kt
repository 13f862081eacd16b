package sg.cymeza.voicechat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** Follows a page's lifecycle through one callback per event, each given the page. */
interface PageLifecycleObserver : LifecycleEventObserver {
    fun onCreate(provider: LifecycleProvider) {}

    fun onStart(provider: LifecycleProvider) {}

    fun onResume(provider: LifecycleProvider) {}

    fun onPause(provider: LifecycleProvider) {}

    fun onStop(provider: LifecycleProvider) {}

    fun onDestroy(provider: LifecycleProvider) {}

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        val provider = source as? LifecycleProvider ?: return
        when (event) {
            Lifecycle.Event.ON_CREATE -> onCreate(provider)
            Lifecycle.Event.ON_START -> onStart(provider)
            Lifecycle.Event.ON_RESUME -> onResume(provider)
            Lifecycle.Event.ON_PAUSE -> onPause(provider)
            Lifecycle.Event.ON_STOP -> onStop(provider)
            Lifecycle.Event.ON_DESTROY -> onDestroy(provider)
            else -> {}
        }
    }
}
