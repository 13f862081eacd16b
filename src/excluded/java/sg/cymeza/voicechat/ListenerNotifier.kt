package sg.cymeza.voicechat

class ListenerNotifier(
    val owner: RoomPullBase,
    val eventType: Int,
    val params: Map<*, *>?,
    val flags: Int,
    val isLocal: Boolean,
    val isForced: Boolean
) : Runnable {
    override fun run() {
        val owner = this.owner
        owner.logRoomChange(eventType, params, flags, isLocal, isForced)
        // Listeners receive a copy, so changes to owner.rooms during dispatch do not reach them.
        val list = ArrayList(owner.rooms)
        val iterator = owner.listeners.iterator()
        while (iterator.hasNext()) {
            // Null entries are skipped. isForced is passed before isLocal.
            val listener = iterator.next() as RoomPullSource.Callback?
            listener?.onRoomsChanged(eventType, list, isForced, isLocal)
        }
    }
}
