package sg.cymeza.voicechat

import android.util.SparseArray
import java.util.concurrent.ConcurrentHashMap
import sg.dalvadex.live.component.bus.ComponentBusEvent

/**
 * The component bus of a live room screen: besides the registered components, view-model
 * observers bound per event get every event posted. While components are built on demand, the
 * observers bound meanwhile are also kept in a debug map.
 */
class ComponentEventBus(val activityWrapper: ActivityWrapper) : ComponentBusImpl() {
    val eventListeners2: MutableMap<Marker11, MutableSet<EventObserverWrapper>> = ConcurrentHashMap()

    /** True between the before- and after-build events of on-demand components. */
    @Volatile
    var onDemandBuilding = false

    val debugListeners2: Lazy<MutableMap<Marker11, MutableSet<EventObserverWrapper>>> = lazy { ConcurrentHashMap() }

    override fun post(event: ComponentBusEvent, data: SparseArray<*>?) {
        when (event) {
            ComponentBusEvent.EVENT_BEFORE_BUILD_ON_DEMAND_COMPONENT -> onDemandBuilding = true
            ComponentBusEvent.EVENT_AFTER_BUILD_ON_DEMAND_COMPONENT -> onDemandBuilding = false
            else -> {}
        }
        super.post(event, data)
        val observers = eventListeners2[event] ?: return
        @Suppress("UNCHECKED_CAST")
        val payload = (data ?: SparseArray<Any>()) as SparseArray<Any>
        for (observer in observers) {
            observer(event, payload)
        }
    }

    /** Drops every observer; the screen is going away. */
    fun onDestroy(reason: String) {
        LogFacade.info("ComponentEventBus", "onDestroy reason=$reason, events=${eventListeners2.size}")
        eventListeners2.clear()
        if (debugListeners2.isInitialized()) {
            debugListeners2.value.clear()
        }
    }
}
