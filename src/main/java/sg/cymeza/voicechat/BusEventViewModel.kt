/*
 * Keeps a bus and a delegate chosen by the bus type, binds observers to event arrays through that
 * delegate, and releases the delegate when the view model is cleared. initBus must run before
 * observeEvents, which otherwise logs and throws. For lifecycles that are neither a
 * LiveVideoBaseActivity nor an AbstractComponent, a lifecycle observer is added from a posted task
 * and hands the wrapper to setCallback on ON_DESTROY.
 */
package sg.cymeza.voicechat

import android.util.Log
import android.util.SparseArray
import sg.cymeza.voicechat.core.component.AbstractComponent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import sg.dalvadex.live.LiveVideoBaseActivity

class BusEventViewModel : BaseViewModel() {
    var busDelegate: ViewStateCallback? = null
    var bus: PostComponentBus? = null

    init {
        YYLog.info("ComponentBusOptWrapperV2", "BusEventViewModel created, hash=${this.hashCode()}")
    }

    /**
     * The stack is captured at construction so that an observeEvents call without a bus logs where
     * this instance was created.
     */
    private val createdStack: String = Log.getStackTraceString(Throwable())

    fun initBus(bus: PostComponentBus, from: String) {
        val oldBus = this.bus
        val selfHash = this.hashCode()
        YYLog.info("ComponentBusOptWrapperV2", "init called, from:$from, newBus:$bus, oldBus:$oldBus, selfHash=$selfHash")
        // Passing the same bus again keeps the current delegate. A ComponentEventBus gets a
        // wrapper built around it, and any other bus gets an EventDispatcher2 that is not given
        // the bus.
        if (bus != this.bus) {
            this.bus = bus
            busDelegate = if (bus is ComponentEventBus) {
                ComponentBusObserverWrapper(bus)
            } else {
                EventDispatcher2()
            }
        }
    }

    fun observeEvents(lifecycle: LifecycleProvider, events: Array<Event>, observer: (Event, SparseArray<Any>) -> Unit) {
        if (bus == null) {
            YYLog.error("ComponentBusOptWrapperV2", "hashCode:${this.hashCode()}， createdStack:$createdStack")
        }
        if (bus == null) {
            throw IllegalArgumentException("must register [BusEventComponent] first")
        }

        // The same wrapper instance is bound here and later passed to setCallback on destroy.
        val wrapper = EventObserverWrapper(observer)
        busDelegate?.bindAll(events, wrapper)

        // Activities and components are skipped; any other lifecycle gets a task posted with this
        // wrapper.
        // The posted task removes the wrapper from the bus once that lifecycle is destroyed.
        if (lifecycle !is LiveVideoBaseActivity && lifecycle !is AbstractComponent<*, *, *>) {
            ThreadUtils.post {
                lifecycle.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        busDelegate?.setCallback(wrapper)
                    }
                })
            }
        }
    }

    override fun onCleared2() {
        super.onCleared2()
        // Runs after the base class cleanup. It is skipped when initBus never set a delegate.
        busDelegate?.release()
        RxErrorLogger.logWithPrefix("BusEventViewModel onCleared, hash=", this.hashCode(), "ComponentBusOptWrapperV2")
    }
}
