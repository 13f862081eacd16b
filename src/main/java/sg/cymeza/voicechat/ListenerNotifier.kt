package sg.cymeza.voicechat

/** Logs a pull result and hands a copy of the puller's rooms to each of its listeners. */
class ListenerNotifier(
    val owner: RoomListPullBase<*>,
    val eventType: Int,
    val params: Map<String, String?>?,
    val flags: Int,
    val isLocal: Boolean,
    val isForced: Boolean
) : Runnable {
    override fun run() {
        val owner = this.owner
        owner.logResponse(eventType, params, flags, isLocal, isForced)
        // Listeners receive a copy, so changes to owner.rooms during dispatch do not reach them.
        val list = ArrayList(owner.rooms)
        for (listener in owner.mListeners) {
            // isForced (the empty flag) is passed before isLocal (load-more).
            listener.onRoomsChanged(eventType, list, isForced, isLocal)
        }
    }
}
