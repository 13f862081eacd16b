package sg.dalvadex.live.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference

/** Keeps the lifecycle owner (the home page) that queued dialogs are shown over, until it is destroyed. */
object DialogTaskManager {
    private var ownerRef: WeakReference<LifecycleOwner>? = null

    @JvmStatic
    fun attachLifecycleOwner(owner: LifecycleOwner) {
        ownerRef = WeakReference(owner)
        owner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.lifecycle.removeObserver(this)
                    if (ownerRef?.get() === source) ownerRef = null
                }
            }
        })
    }
}
