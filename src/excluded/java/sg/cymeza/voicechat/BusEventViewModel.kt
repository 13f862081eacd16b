package sg.cymeza.voicechat

import android.util.Log
import android.util.SparseArray
import sg.cymeza.voicechat.core.component.AbstractComponent
import sg.dalvadex.live.LiveVideoBaseActivity
import unnamed.RxErrorLogger

class BusEventViewModel : BaseViewModel() {
    private var busDelegate: ViewStateCallback? = null
    var bus: PostComponentBus? = null

    init {
        YYLog.info("ComponentBusOptWrapperV2", "BusEventViewModel created, hash=${this.hashCode()}")
    }

    /**
     * Captured at construction, so a missing-bus error can show where this instance was made.
     */
    private val createdStack: String = Log.getStackTraceString(Throwable())

    fun initBus(bus: PostComponentBus, from: String) {
        val oldBus = this.bus
        val selfHash = this.hashCode()
        YYLog.info("ComponentBusOptWrapperV2", "init called, from:$from, newBus:$bus, oldBus:$oldBus, selfHash=$selfHash")
        // Passing the same bus again keeps the current delegate and its bindings.
        if (bus != this.bus) {
            this.bus = bus
            // A ComponentEventBus gets a wrapper over it; any other bus gets an EventDispatcher2
            // that is not given the bus.
            busDelegate = if (bus is ComponentEventBus) {
                ComponentBusObserverWrapper(bus)
            } else {
                EventDispatcher2()
            }
        }
    }

    /**
     * Throws IllegalArgumentException if initBus has not been called first.
     */
    fun observeEvents(lifecycle: LifecycleProvider, events: Array<Event>, observer: (Event, SparseArray<Any>) -> Unit) {
        if (bus == null) {
            YYLog.error("ComponentBusOptWrapperV2", "hashCode:${this.hashCode()}， createdStack:$createdStack")
        }
        if (bus == null) {
            throw IllegalArgumentException("must register [BusEventComponent] first")
        }

        val wrapper = EventObserverWrapper(observer)
        busDelegate?.bindAll(events, wrapper)

        // Activities and components are skipped; any other lifecycle gets a task posted with this
        // wrapper.
        if (lifecycle !is LiveVideoBaseActivity && lifecycle !is AbstractComponent) {
            ThreadUtils.post(TaskRunnable15(lifecycle, 1, this, wrapper))
        }
    }

    override fun onCleared2() {
        super.onCleared2()
        // Releases the delegate set by the last initBus.
        busDelegate?.release()
        RxErrorLogger.logWithPrefix("BusEventViewModel onCleared, hash=", this.hashCode(), "ComponentBusOptWrapperV2")
    }

    /**
     * A new wrapper is made on each observeEvents call, so each call binds a distinct object.
     */
    class EventObserverWrapper(private val observer: (Event, SparseArray<Any>) -> Unit) : (Event, SparseArray<Any>) -> Unit {
        override fun invoke(event: Event, data: SparseArray<Any>) {
            observer(event, data)
        }
    }
}
