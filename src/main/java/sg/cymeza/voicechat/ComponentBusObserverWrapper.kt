/*
 * Keeps a per-event observer registry in the component bus: bindAll adds an observer to each given
 * event's set, creating the set on first use, setCallback removes the observer from every set and
 * drops sets left empty, and release clears the whole map. With onDemandBuilding on, bindAll also
 * adds the observer to the event's debug listener set, if one exists.
 */
package sg.cymeza.voicechat

import android.util.SparseArray
import java.util.concurrent.CopyOnWriteArraySet

class ComponentBusObserverWrapper(
    private val componentBus: ComponentEventBus
) : ViewStateCallback {

    override fun bindAll(events: Array<Marker11>, observer: EventObserverWrapper) {
        LogHelper3.log(
            "addEventObserver component:, eventSize:",
            events.size,
            "ComponentBusOptWrapperV2"
        )
        events.forEach {
            val observers = componentBus.eventListeners2
            if (!observers.containsKey(it)) {
                // CopyOnWriteArraySet ignores a duplicate observer and can be iterated while
                // observers are added or removed.
                observers[it] = CopyOnWriteArraySet()
            }
            val obServer = observers.getOrDefault(it, null)
            obServer?.add(observer)
            if (componentBus.onDemandBuilding) {
                // No debug set is created here; an event without one is skipped.
                componentBus.debugListeners2.value.getOrDefault(it, null)?.add(observer)
            }
        }
    }

    override fun setCallback(observer: EventObserverWrapper) {
        LogFacade.info("ComponentBusOptWrapperV2", "removeEventObserver")
        val observers = componentBus.eventListeners2
        val iterator = observers.entries.iterator()
        while (iterator.hasNext()) {
            val set = iterator.next().value
            set.remove(observer)
            // Drop events that no longer have observers
            if (set.isEmpty()) {
                iterator.remove()
            }
        }
    }

    override fun release() {
        LogFacade.info("ComponentBusOptWrapperV2", "clearEventObservers")
        // Only the main map is cleared; debug listener sets keep their observers.
        componentBus.eventListeners2.clear()
    }

    override fun restoreState(event: Marker11, array: SparseArray<Any>?) {
    }

}
