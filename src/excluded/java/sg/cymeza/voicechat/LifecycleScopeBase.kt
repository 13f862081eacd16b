package sg.cymeza.voicechat

import androidx.lifecycle.Lifecycle

/**
 * Coroutine scope tied to an Android lifecycle; subclasses supply the lifecycle.
 */
abstract class LifecycleScopeBase : CoroutineContextProvider {

    /**
     * Launches [block] in this scope through a [LifecycleRepeatCoroutine] bound to it.
     */
    fun launch(block: suspend CoroutineContextProvider.() -> Unit) =
        CoroutineBuilders.launchWithDefaults(this, LifecycleRepeatCoroutine(this, block, null))

    /**
     * Accesses the [lifecycle][Lifecycle] associated with this coroutine scope
     */
    abstract val lifecycle: Lifecycle

}
