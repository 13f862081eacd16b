package sg.cymeza.voicechat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import kotlinx.coroutines.CoroutineScope

/** A service bound to a room session model: it receives the model and follows its lifecycle and state. */
abstract class SessionService<T : SessionModel> : LifecycleOwner {
    var model: T? = null

    private val unboundLifecycle by lazy { LifecycleRegistry(this) }

    /** The bound model's lifecycle; while unbound, one that never leaves INITIALIZED. */
    override val lifecycle: Lifecycle
        get() = model?.lifecycle ?: unboundLifecycle

    /** When true, the model skips this service on state changes. */
    open val ignoreStateChange: Boolean = false

    @Suppress("UNCHECKED_CAST")
    open fun onCreate(model: SessionModel) {
        onModelAttached(model as T)
    }

    open fun onModelAttached(model: T) {
    }

    open fun onStart(currentState: LiveRoomState) {
    }

    open fun onStateChanged(currentState: LiveRoomState) {
    }

    open fun onStop(prevState: LiveRoomState, currentState: Int) {
    }

    open fun onDestroy() {
    }

    /** The bound model's session scope, or null while no model is bound. */
    fun getCoroutineScope(): CoroutineScope? {
        val holder = model?.getSessionScope() ?: return null
        return CoroutineScope(holder.getCoroutineContext())
    }
}
