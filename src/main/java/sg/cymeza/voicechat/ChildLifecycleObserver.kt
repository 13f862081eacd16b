package sg.cymeza.voicechat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry

open class ChildLifecycleObserver : SessionModel() {

    lateinit var childLifecycle: LifecycleRegistry

    override fun onDestroy() {
        // The child lifecycle is moved to DESTROYED after the parent has finished its own
        // teardown.
        super.onDestroy()
        val event = Lifecycle.Event.ON_DESTROY
        // A destroyed registry cannot be reused, so a fresh one is created
        if (!::childLifecycle.isInitialized || childLifecycle.currentState == Lifecycle.State.DESTROYED) {
            childLifecycle = LifecycleRegistry(this)
        }
        val lifecycle = childLifecycle
        if (lifecycle is LifecycleRegistry) {
            // event is fixed to ON_DESTROY, so the ON_DESTROY branch is the one taken.
            when (event) {
                Lifecycle.Event.ON_CREATE -> {
                    ThreadUtils2.w { lifecycle.currentState = Lifecycle.State.CREATED }
                }
                Lifecycle.Event.ON_DESTROY -> {
                    // The fresh registry is INITIALIZED; lifecycle 2.5 and later refuse a step
                    // from there straight to DESTROYED (2.4 let it pass), so it passes CREATED.
                    // The registry holds this model only weakly: the step reads it through this, so the model
                    // is not collected before the posted step runs.
                    ThreadUtils2.w {
                        val lifecycle = childLifecycle
                        if (lifecycle.currentState == Lifecycle.State.INITIALIZED) lifecycle.currentState = Lifecycle.State.CREATED
                        lifecycle.currentState = Lifecycle.State.DESTROYED
                    }
                }
                else -> {
                    lifecycle.handleLifecycleEvent(event)
                }
            }
        }
    }
}
