/*
 * Holds a list of lifecycle events and a mutable CoroutineScopeHolder reference that starts as
 * null.
 */
package sg.cymeza.voicechat

import androidx.lifecycle.Lifecycle

class LifecycleCloseEvents(
    closeEvent: List<Lifecycle.Event>
) {
    var lifecycleObserver: CoroutineScopeHolder? = null
    val closeEvents = closeEvent
}
