/*
 * Closes the given Closeable whenever the observed lifecycle reports one of the listed events, so
 * a matching event that repeats calls close again.
 */
package sg.dalvadex.live.room.sessionmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import java.io.Closeable
import sg.cymeza.voicechat.LifecycleProvider

class BindSessionLifeCycleObserver(
    private val events: List<Lifecycle.Event>,
    private val closeable: Closeable,
) : LifecycleEventObserver {
    override fun onStateChanged(source: androidx.lifecycle.LifecycleOwner, event: Lifecycle.Event) {
        if (events.contains(event)) {
            closeable.close()
        }
    }
}
