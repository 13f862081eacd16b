/*
 * When invoked as a function, passes the three stored values to onSeatUpdate of each listener
 * currently in ListenerDispatcher2.listeners.
 */
package sg.cymeza.voicechat

class NotifyAllComponentsAction(
    private val width: Int,
    private val height: Int,
    private val depth: Int
) : Function0<Unit> {
    override fun invoke() {
        for (listener in ListenerDispatcher2.listeners) {
            listener.onSeatUpdate(width, height, depth)
        }
    }
}
