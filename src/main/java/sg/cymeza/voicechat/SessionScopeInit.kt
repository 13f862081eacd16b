package sg.cymeza.voicechat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** Ties a session scope to its owner's lifecycle: the scope closes at the first of the given events. */
class SessionScopeInit(
    private val holder: CoroutineScopeHolder,
    private val closeEvents: List<Lifecycle.Event>,
    private val owner: LifecycleOwner
) : Runnable {

    override fun run() {
        val lifecycle = owner.lifecycle
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            holder.close()
            return
        }
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event in closeEvents) {
                    source.lifecycle.removeObserver(this)
                    holder.close()
                }
            }
        })
    }
}
