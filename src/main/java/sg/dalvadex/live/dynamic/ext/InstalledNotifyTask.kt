package sg.dalvadex.live.dynamic.ext

import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.MainThreads

class InstalledNotifyTask<T>(@JvmField val block: (T) -> Unit, @JvmField val owner: LifecycleProvider?, @JvmField val onDestroy: ((InstalledNotifyTask<T>) -> Unit)?) {

    init {
        // Runs on the main thread. With an owner, the task watches its lifecycle so onDestroy
        // runs when the owner is destroyed; block itself runs only when the module is installed.
        MainThreads.runOnMainThread {
            owner?.let { lifecycleOwner ->
                lifecycleOwner.lifecycle.addObserver(OnDestroyObserver(this, lifecycleOwner.lifecycle))
            }
        }
    }
}
