package sg.cymeza.voicechat

/** Decides whether a pull-to-refresh of a chat list may start. */
object RefreshChecker {
    @JvmStatic
    fun canRefresh(adapter: ChatHistoryAdapter?): Boolean {
        if (adapter == null) {
            return false
        }
        return NetworkStateUtil.isNetworkConnected()
    }
}
