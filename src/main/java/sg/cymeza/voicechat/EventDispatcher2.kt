/*
 * Keeps a concurrent set of observer wrappers: bindAll adds one, setCallback removes one, release
 * clears all, and restoreState forwards each event to every registered observer.
 */
package sg.cymeza.voicechat

import android.util.SparseArray
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

class EventDispatcher2 : ViewStateCallback {

    private val listeners: MutableSet<EventObserverWrapper> = Collections.newSetFromMap(ConcurrentHashMap())

    override fun restoreState(event: Marker11, restored: SparseArray<Any>?) {
        if (listeners.isEmpty()) return
        // A null restored array becomes a new empty SparseArray for each observer, and the cast
        // throws for a marker that is not an Event.
        listeners.forEach { it.invoke(event as Event, restored ?: SparseArray()) }
    }

    override fun bindAll(
        events: Array<Marker11>,
        observer: EventObserverWrapper
    ) {
        listeners += observer
    }

    override fun release() {
        listeners.clear()
    }

    override fun setCallback(
        observer: EventObserverWrapper
    ) {
        listeners -= observer
    }
}
