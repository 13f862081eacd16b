package sg.cymeza.voicechat

import android.util.SparseArray

/** An observer of component bus events; each registration gets its own wrapper, so it can be removed on its own. */
class EventObserverWrapper(private val observer: (Event, SparseArray<Any>) -> Unit) : (Event, SparseArray<Any>) -> Unit {
    override fun invoke(event: Event, data: SparseArray<Any>) {
        observer(event, data)
    }
}
