/*
 * Tells each registered listener about a permission change, always passing enabled as true.
 */
package sg.cymeza.voicechat

class NotifyListenersTask2(
    @JvmField val type: Int,
    @JvmField val timestamp: Long
) : Function0<Unit> {

    @JvmField
    val enabled = true

    override fun invoke() {
        for (listener in NotifyListenerRegistry.listeners) {
            listener.onPermissionChanged(type, enabled, timestamp)
        }
    }
}
