/*
 * Bridges an Android Lifecycle to an InstalledNotifyTask; the task's constructor registers it, and
 * it ignores every lifecycle event except ON_DESTROY.
 */
package sg.dalvadex.live.dynamic.ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import sg.cymeza.voicechat.LifecycleProvider

// Notifies the task once its owner is destroyed, then unregisters itself.
class OnDestroyObserver<T>(private val task: InstalledNotifyTask<T>, private val lifecycle: Lifecycle) : LifecycleEventObserver {
    override fun onStateChanged(source: androidx.lifecycle.LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // A null onDestroy skips the callback, but the observer is still removed.
            task.onDestroy?.invoke(task)
            // Removal goes through the lifecycle passed in at construction, not through source.
            lifecycle.removeObserver(this)
        }
    }
}
