/*
 * Static registry that holds every ComponentBusEvent value as a set, along with a mutable map and
 * a nullable map from Event to HashData sets.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.component.bus.ComponentBusEvent

class ComponentBusRegistry {
    companion object {
        @JvmField
        val busEvents: Set<ComponentBusEvent> =
            setOf(*ComponentBusEvent.values())
        @JvmField
        val eventSubscribers: HashMap<Event, Set<HashData>> = hashMapOf()
        @JvmField
        var listenerMap: Map<Event, Set<HashData>>? = null
    }
}
