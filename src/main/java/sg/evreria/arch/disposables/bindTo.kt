package sg.evreria.arch.disposables

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import sg.cymeza.voicechat.Disposable

/** Disposes this when the lifecycle reaches ON_DESTROY; an already destroyed lifecycle disposes it at once. */
fun <T : Disposable> T.bindTo(lifecycle: Lifecycle): T {
    if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
        dispose()
        return this
    }
    val disposable = this
    lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                source.lifecycle.removeObserver(this)
                disposable.dispose()
            }
        }
    })
    return this
}
