package sg.cymeza.voicechat

/**
 * Composite listener that delegates uid list events to multiple listeners.
 *
 * Thread-safety:
 *  - dispatching iterates over a snapshot taken under the lock
 */
class CompositeUidListener : UidListListener {

    /**
     * Guarded by this. Code that adds or removes listeners must synchronize on this as well.
     */
    val listeners = ArrayList<UidListListener>()

    override fun onUidListChanged(uidList: List< Int>) {
        // Snapshot to avoid holding lock during dispatch.
        val snapshot = synchronized(this) {
            ArrayList(listeners)
        }

        // Listeners run outside the lock. One added during dispatch is first called on the next
        // event.
        for (listener in snapshot) {
            listener.onUidListChanged(uidList)
        }
    }
}
