package sg.dalvadex.live.dynamic.ext

import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.MainThreads

class InstalledNotifyTask<T>(@JvmField val block: (T) -> Unit, @JvmField val owner: LifecycleProvider?, @JvmField val onDestroy: ((InstalledNotifyTask<T>) -> Unit)?) {

    init {
        // Runs on the main thread. Nothing happens when owner is null or mapToCallback returns
        // null; then block is never called and no observer is added.
        MainThreads.runOnMainThread {
            owner?.let { lifecycleOwner ->
                val callback = lifecycleOwner.mapToCallback(block)
                callback?.let {
                    block(it)
                    lifecycleOwner.lifecycle.a(OnDestroyObserver(this, lifecycleOwner.lifecycle))
                }
            }
        }
    }
}
