package sg.cymeza.voicechat

/** A list item that wraps one chat message, with the message fields the lists read. */
interface HotWordItem {
    fun getMessage(): Any

    val isActive: Boolean
    val uid: Int
    val isConnected: Boolean
    val timestamp: Long
}
