package sg.evreria.arch.mvvm

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver

/**
 * Жизненный цикл, который всегда находится в состоянии [Lifecycle.State.DESTROYED]:
 * добавляемый обсервер сразу получает [Lifecycle.Event.ON_DESTROY].
 *
 * @param component Instance of implemented ViewComponent.
 */
class ViewComponentLifecycle(component: ViewComponent) : Lifecycle() {
    private val component: ViewComponent = component

    override val currentState: State
        get() = State.DESTROYED

    /**
     * The observer is not stored; a LifecycleEventObserver at once receives ON_DESTROY, and any
     * other observer gets nothing.
     */
    override fun addObserver(observer: LifecycleObserver) {
        if (observer is LifecycleEventObserver) {

            observer.onStateChanged(component.getOwner(), Event.ON_DESTROY)
        }
    }

    /**
     * Nothing is stored, so there is nothing to remove.
     */
    override fun removeObserver(observer: LifecycleObserver) {}


}
