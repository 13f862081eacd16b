package sg.cymeza.voicechat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import sg.evreria.arch.mvvm.ViewComponent

/**
 * The owner a view component falls back to once its real owner is gone: its lifecycle never
 * leaves INITIALIZED, so nothing observing it is ever started.
 */
class FallbackLifecycleOwner(val component: ViewComponent) : LifecycleProvider {
    private val registry: LifecycleRegistry by lazy { LifecycleRegistry(this) }

    override val lifecycle: Lifecycle
        get() = registry

    override fun toString(): String = "FallbackLifecycleOwner(${component.javaClass.simpleName})"
}
