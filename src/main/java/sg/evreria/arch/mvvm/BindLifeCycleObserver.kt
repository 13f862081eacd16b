package sg.evreria.arch.mvvm

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import java.io.Closeable
import java.io.IOException
import sg.cymeza.voicechat.EventMarker

/**
 * Закрывает [closeable] и отписывается от [lifecycle], когда наступает событие [event].
 */
class BindLifeCycleObserver
/**
 * @param event    событие жизненного цикла, при котором нужно закрыть [closeable]
 */
constructor(
    private val event: Lifecycle.Event,
    private val lifecycle: Lifecycle,
    private val closeable: Closeable
) : EventMarker {

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    @Throws(IOException::class)
    fun onEvent(owner: androidx.lifecycle.LifecycleOwner, event: Lifecycle.Event) {
        // ON_ANY delivers every event, so only the configured one acts.
        if (event == this.event) {
            closeable.close()
            // This runs after close(); if close() throws IOException, the observer stays
            // registered and closes again on the next matching event.
            lifecycle.removeObserver(this)
        }
    }
}
