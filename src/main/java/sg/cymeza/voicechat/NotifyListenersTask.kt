/*
 * Calls onUserJoin with the stored mode, index and timestamp on every listener in
 * ListenerDispatcher2.listeners.
 */
package sg.cymeza.voicechat

class NotifyListenersTask(val mode: Int, val index: Int, val timestamp: Long) : () -> Unit {
    override fun invoke() {
        for (listener in ListenerDispatcher2.listeners) {
            listener.onUserJoin(mode, index, timestamp)
        }
    }
}
