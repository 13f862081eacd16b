package sg.cymeza.voicechat

/** The post module's badge calls, over its exported FragmentBridge: reset() re-queries the unread notices, getStatus() is their count. */
class PostService(private val bridge: FragmentBridge) {
    fun refreshUnreadCount() {
        bridge.reset()
    }

    fun getUnreadCount(): Int = bridge.status
}
